/*
 * Click listener that ActionDialogFragment attaches with mode 0 to its cancel button and mode 1 to
 * its confirm button; it keeps the owning fragment.
 */
package app.dialogs;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final ActionDialogFragment owner;

    public DialogButtonListener(ActionDialogFragment actionDialogFragment, int i) {
        this.mode = i;
        this.owner = actionDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.getClass();
                throw null;
            default:
                this.owner.getClass();
                throw null;
        }
    }
}
