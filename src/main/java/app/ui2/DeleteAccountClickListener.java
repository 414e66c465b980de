/*
 * Handles clicks on the delete-account screen: mode 0 closes it, mode 1 toggles the agreement
 * checkbox, and any other mode asks for confirmation. The confirm path requires the checkbox to be
 * selected first and shows a toast otherwise. When it is selected, it shows a
 * ConfirmDialogFragment whose callback is a TaggedHandler of kind 21 wrapping a ClickAction of
 * kind 11.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import app.capture.ClickAction;
import app.core.dispatch.TaggedHandler;
import app.dialogs.ConfirmDialogFragment;
import app.picturelist.MultiCallback;

import com.priratra.globallibs.ui.activities.DeleteAccountActivity;

import toast.ToastUtils;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final int mode;
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeleteAccountActivity activity = this.activity;
        switch (mode) {
            case 0:
                Object multiCallback = DeleteAccountActivity.resultCallback;
                activity.finish();
                return;
            case 1:
                ImageView agreementCheck = (ImageView) activity.binding.agreementCheck;
                // The checkbox's selected state is the agreement flag that the confirm branch
                // reads; each click flips it.
                agreementCheck.setSelected(!agreementCheck.isSelected());
                return;
            default:
                if (!((ImageView) activity.binding.agreementCheck).isSelected()) {
                    ToastUtils.show(2131821584);
                    return;
                }
                String string = activity.getString(2131821457);
                String string2 = activity.getString(2131821586);
                ClickAction action = new ClickAction(11, activity);
                TaggedHandler callback = new TaggedHandler(21, action);
                // All four show flags and both texts, from resources 2131821457 and 2131821586,
                // are set before show is called, so the dialog is fully configured when it
                // appears.
                ConfirmDialogFragment dialog = new ConfirmDialogFragment(0);
                dialog.callback = callback;
                dialog.showFirst = true;
                dialog.showSecond = true;
                dialog.showThird = true;
                dialog.showFourth = true;
                dialog.titleText = string;
                dialog.messageText = string2;
                dialog.show(activity);
                return;
        }
    }
}
