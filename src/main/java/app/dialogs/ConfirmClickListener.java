/*
 * Handles taps on ConfirmDialogFragment's buttons. Mode 0, set on the confirm button, dismisses
 * the dialog and then calls onConfirm. Any other mode, set on the cancel button, dismisses it and
 * calls cancel.
 */
package app.dialogs;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmDialogFragment owner;

    public ConfirmClickListener(ConfirmDialogFragment confirmDialogFragment, int i) {
        this.mode = i;
        this.owner = confirmDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ConfirmDialogFragment confirmDialogFragment = this.owner;
                // The dialog is dismissed before the callback runs, and a null callback turns the
                // tap into a plain dismissal.
                confirmDialogFragment.dismissSafely();
                if (confirmDialogFragment.callback != null) {
                    confirmDialogFragment.callback.onConfirm();
                    return;
                }
                return;
            default:
                ConfirmDialogFragment confirmDialogFragment2 = this.owner;
                confirmDialogFragment2.dismissSafely();
                if (confirmDialogFragment2.callback != null) {
                    confirmDialogFragment2.callback.cancel();
                    return;
                }
                return;
        }
    }
}
