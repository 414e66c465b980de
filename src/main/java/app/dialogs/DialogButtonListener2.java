/*
 * Button listener for ConfirmDialog that closes the dialog first and then calls onConfirm for
 * action 0, or onCancel for any other action, on the dialog's callback.
 */
package app.dialogs;

import android.view.View;

public final class DialogButtonListener2 implements View.OnClickListener {

    public final int action; // 0 = confirm, otherwise = cancel
    public final ConfirmDialog owner;

    public DialogButtonListener2(ConfirmDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Close the dialog, then confirm
                owner.close();
                owner.listener.onConfirm();
                break;
            default:
                // Close the dialog, then cancel
                owner.close();
                owner.listener.onCancel();
                break;
        }
    }
}
