package app.callbacks;

/** The answer of a confirm dialog: onConfirm when the user agrees, onCancel otherwise. */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
