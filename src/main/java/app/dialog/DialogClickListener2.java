/*
 * Click handler for ConfirmDialogFragment. Its action code picks one of four responses: open the
 * user agreement, open the privacy policy, confirm through the owner's callback and dismiss, or
 * just dismiss.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.files.DialogUtils;
import api.ApiClient;
import app.callbacks.ConfirmCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener2 implements View.OnClickListener {
    /**
     * 0 opens the user agreement, 1 the privacy policy and 2 confirms, while every other value
     * closes.
     */
    public final int action;
    public final ConfirmDialogFragment owner;

    public DialogClickListener2(ConfirmDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    final Fragment me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    // requireActivity throws if the fragment is not attached to an activity at the
                    // moment of the tap.
                    ApiClient.getInstance().openUserAgreement(me.requireActivity());
                    break;
                }
            case 1:
                {
                    final Fragment me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ApiClient.getInstance().openPrivacyPolicy(me.requireActivity());
                    break;
                }
            case 2:
                {
                    final ConfirmDialogFragment me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ConfirmCallback callback = me.callback;
                    if (callback != null) {
                        // Skipped when no callback is set, and the dialog still closes.
                        callback.onConfirm();
                    }
                    DialogUtils.dismissSafely(me);
                    break;
                }
            default: {
                    final ConfirmDialogFragment me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    // Closing calls neither onCancel nor onConfirm, so a waiting callback never
                    // hears back.
                    DialogUtils.dismissSafely(me);
                    break;
                }
        }

    }
}
