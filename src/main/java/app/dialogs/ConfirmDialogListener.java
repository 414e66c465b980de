/*
 * Callback pair that ConfirmDialogFragment's buttons report to after dismissing it.
 */
package app.dialogs;

public interface ConfirmDialogListener {
    public void onConfirm();

    public void cancel();
}
