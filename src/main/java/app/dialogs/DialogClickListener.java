/*
 * Routes taps from GifDialogFragment's views to its Type1FontParser callback by mode: modes 0 and
 * 1 both call onConfirm, and any other mode calls onCancel.
 */
package app.dialogs;

import android.view.View;

import app.fonts.Type1FontParser;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final GifDialogFragment owner;

    public DialogClickListener(GifDialogFragment gifDialogFragment, int i) {
        this.mode = i;
        this.owner = gifDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        Type1FontParser callback;
        // The dialog is not dismissed here, and a null callback makes the tap do nothing. The
        // callback is read at tap time, so it may be set after the view is built.
        switch (this.mode) {
            case 0:
                callback = this.owner.callback;
                if (callback != null) {
                    callback.onConfirm();
                    return;
                }
                return;
            case 1:
                callback = this.owner.callback;
                if (callback != null) {
                    callback.onConfirm();
                    return;
                }
                return;
            default:
                callback = this.owner.callback;
                if (callback != null) {
                    callback.onCancel();
                    return;
                }
                return;
        }
    }
}
