/*
 * Handles the two buttons of ConfirmDialogFragment2. The action code picks whether the owner's
 * optional ConfirmCallback hears onCancel or onConfirm, and in both cases the dialog is then
 * closed through DialogUtils.dismissSafely.
 */
package app.dialog;

import android.view.View;

import app.files.DialogUtils;
import app.callbacks.ConfirmCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    /**
     * 0 means cancel, and every other value is treated as confirm.
     */
    public final int action;
    public final ConfirmDialogFragment2 owner;

    public CancelClickListener(ConfirmDialogFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                    final ConfirmDialogFragment2 me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ConfirmCallback callback = me.callback;
                    // The callback is optional, so when none is set the button only closes the
                    // dialog.
                    if (callback != null) {
                        callback.onCancel();
                    }

                    DialogUtils.dismissSafely(me);
                    break;
                }
            default: {
                    final ConfirmDialogFragment2 me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ConfirmCallback callback = me.callback;
                    // The callback runs before the dismiss call here as well, while the dialog is
                    // still open.
                    if (callback != null) {
                        callback.onConfirm();
                    }

                    DialogUtils.dismissSafely(me);
                    break;
                }
        }

    }
}
