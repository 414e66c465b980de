/*
 * Handles the taps on the bind-phone dialog. Each button gets its own listener, and the mode picks
 * its action. All of them share one PhoneBindDialog, which the text watchers fill with the phone
 * number and code. Binding checks the agreement flag and that input, then sends a signed request
 * whose handler carries on the flow.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.business.AccountFlowHandler;

import java.util.HashMap;

import app.core.dispatch.TaggedHandler;
import app.launcher.ActivityLauncher;
import toast.ToastUtils;

/**
 * The bind-phone dialog's buttons: 0 binds the phone with the SMS code (agreement needed), 1 and 2
 * open the user agreement and the privacy policy, 3 toggles the agreement, 4 closes the dialog.
 */
public final class PhoneBindClickListener implements View.OnClickListener {
    public final PhoneBindDialog dialog;
    public final int mode;

    public PhoneBindClickListener(PhoneBindDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // A null flag counts as not agreed, so binding is refused until the toggle has set
                // it to true.
                if (!Boolean.TRUE.equals(dialog.agreed)) {
                    ToastUtils.show(2131821584);
                    return;
                }
                // Only the length is checked: the phone must be exactly 11 characters and the code
                // non-empty. For example, a 10-digit number is rejected, but 11 letters would
                // pass.
                if (dialog.phone == null || dialog.phone.length() != 11 || dialog.code == null || dialog.code.isEmpty()) {
                    ToastUtils.show("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
                    return;
                }
                // The loading dialog is shown before the request, and the activity must be a
                // FragmentActivity for this cast to succeed.
                LoadingDialog.showDialog((FragmentActivity) dialog.activity);
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", dialog.phone);
                params.put("vcode", dialog.code);
                // The result closes the dialog and goes on with the sign-in flow (TaggedHandler's
                // PhoneBindDialog role).
                ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/PhoneBindLogin", params, new TaggedHandler(0, dialog));
                return;
            }
            case 1:
                // Modes 1 and 2 pass the tap on to an ActivityLauncher of kind 2 or 3.
                new ActivityLauncher((FragmentActivity) dialog.activity, 2).onClick(view);
                return;
            case 2:
                new ActivityLauncher((FragmentActivity) dialog.activity, 3).onClick(view);
                return;
            case 3:
                // null or false becomes true, and true becomes false. The tapped view's selected
                // state then mirrors the flag.
                dialog.agreed = !Boolean.TRUE.equals(dialog.agreed);
                view.setSelected(dialog.agreed);
                return;
            // Any mode other than 0 to 3 closes the dialog and reports a cancel to the flow
            // callback.
            default:
                ((Dialog) dialog.dialog).dismiss();
                ((AccountFlowHandler) dialog.callback).onCancel();
                return;
        }
    }
}
