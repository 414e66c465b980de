/*
 * Handles taps on the user screen's entries, one listener per entry, with the entry chosen by the
 * index given at construction. Most entries open another activity from the fragment's host
 * activity. The login entry and the last entry show dialogs on the fragment's child fragment
 * manager instead. requireActivity is used for the activity launches, so a tap that arrives while
 * the fragment is detached throws IllegalStateException.
 */
package app.picturelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import api.ApiClient;
import config.AppContext;
import app.dialog.ConfirmDialogFragment2;
import app.dialog.LoginOptionsFragment;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.files.ClickUtilsKt;
import app.files.DialogUtils;
import app.pdf.events.VipStatus;

import com.velritec.pdf.ui.fragment.UserFragment;
import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;

public final class UserClickListener implements View.OnClickListener {
    public final UserFragment userFragment;
    /**
     * 0 login options, 1 feedback or customer service, 2 user agreement, 3 privacy policy, 4
     * complaint, 5 revoking the privacy policy, 6 account deletion; every other value shows the
     * confirmation dialog.
     */
    public final int index;

    public UserClickListener(UserFragment fragment, int i) {
        this.index = i;
        this.userFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserFragment user = this.userFragment;
        switch (this.index) {
            case 0: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                // The flag may hold null; areEqual treats null like false, so only an explicit
                // TRUE skips the dialog.
                Object subscription = VipStatus.subscriptionFlag.getValue();
                // isDebounced is consulted only for non-subscribers, and the dialog opens only
                // when it returns false for the "userbar" key.
                if (!Intrinsics.areEqual(subscription, Boolean.TRUE) && !ClickUtilsKt.isDebounced("userbar")) {
                    LoginOptionsFragment dialog = new LoginOptionsFragment();

                    FragmentManager activityFragmentManager = user.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(activityFragmentManager, "getChildFragmentManager(...)");

                    DialogUtils.showSafely(dialog, activityFragmentManager);
                    return;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(user, "this$0");

                // The Logger2 flag decides which of the two support screens opens.
                if (Logger2.useFeedbackPage()) {
                    Context context = user.requireActivity();
                    Intent feedback = new Intent(context, FeedbackActivity.class);
                    context.startActivity(feedback);
                } else {
                    CustomerServiceActivity.launch(user.requireActivity());
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                ApiClient.getInstance().openUserAgreement(user.requireActivity());
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                ApiClient.getInstance().openPrivacyPolicy(user.requireActivity());
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                Context context = user.requireActivity();
                Intent complaintIntent = new Intent(context, ComplaintActivity.class);
                context.startActivity(complaintIntent);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                Context context = user.requireActivity();
                Intent revokePrivacyPolicy = new Intent(context, RevokePrivacyPolicyActivity.class);
                context.startActivity(revokePrivacyPolicy);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                Activity activity = user.requireActivity();
                // The callback goes into a static field before the activity starts; each tap on
                // this entry overwrites whatever callback was stored before.
                DeleteAccountActivity.resultCallback = new MultiCallback(1);
                Intent deleteActivity = new Intent(activity, DeleteAccountActivity.class);
                activity.startActivity(deleteActivity);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(user, "this$0");
                // All four texts come from string resources and are checked non-null before being
                // placed in the arguments.
                String title = AppContext.context.getString(2131821457);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

                String confirmationMessage = AppContext.context.getString(2131820643);
                Intrinsics.checkNotNullExpressionValue(confirmationMessage, "getString(...)");

                String cancel = AppContext.context.getString(2131820627);
                Intrinsics.checkNotNullExpressionValue(cancel, "getString(...)");

                String confirm = AppContext.context.getString(2131820778);
                Intrinsics.checkNotNullExpressionValue(confirm, "getString(...)");

                ConfirmDialogFragment2 dialog = new ConfirmDialogFragment2();

                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("tip", confirmationMessage);
                bundle.putString("cancel", cancel);
                bundle.putString("ok", confirm);
                // onlyOk is passed as false along with both button labels.
                bundle.putBoolean("onlyOk", false);

                dialog.setArguments(bundle);

                DialogUtils.setGeneralStyle(dialog);

                // The callback is assigned before the dialog is shown, so it is in place by the
                // time either button can be pressed.
                dialog.callback = new MultiCallback(2);

                FragmentManager activityFragmentManager = user.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(activityFragmentManager, "getChildFragmentManager(...)");

                DialogUtils.showSafely(dialog, activityFragmentManager);
                return;
            }
        }

    }
}
