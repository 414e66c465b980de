/*
 * Click handlers for the login options fragment, chosen by action. 0 dismisses the fragment. 1
 * starts auth once the privacy flag is true and otherwise asks for confirmation first. 2 opens
 * phone login, 3 toggles the flag, 4 opens the user agreement, and any other value opens the
 * privacy policy. Cases 1 and 3 share the view model flag, which FragmentCallback also writes.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import api.ApiClient;
import app.files.DialogUtils;
import app.pdf.events.ProfileViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which button of the login options this listener handles
    public final int action;
    public final LoginOptionsFragment owner;

    public FragmentClickListener(LoginOptionsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogUtils.dismissSafely(this$0);
                return;
            }
            case 1: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ProfileViewModel vm = this$0.privacyConfirmVM;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    throw null;
                }
                Object value = vm.flagLiveData.getValue();
                // Only an exact Boolean.TRUE counts. A null or false value shows the confirm
                // dialog, whose callback with action 1 sets the flag and starts auth itself.
                if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                    this$0.startAuthFlow();
                } else {
                    ConfirmDialogFragment dlg = new ConfirmDialogFragment();
                    dlg.callback = new FragmentCallback(this$0, 1);
                    // The child fragment manager ties the dialog to this fragment, so it goes away
                    // together with it.
                    FragmentManager fm = this$0.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fm, "getChildFragmentManager(...)");
                    DialogUtils.showSafely(dlg, fm);
                }
                return;
            }
            case 2: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The fragment's bindMode is passed as the isBind argument of the phone login
                // fragment.
                boolean bind = this$0.bindMode;
                PhoneLoginFragment2 f = new PhoneLoginFragment2();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBind", bind);
                f.setArguments(bundle);
                DialogUtils.setBottomStyle(f);
                // The action 0 callback marks this fragment confirmed and dismisses it when the
                // phone login confirms.
                f.countdownTimer = new FragmentCallback(this$0, 0);
                FragmentManager fm = this$0.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm, "getChildFragmentManager(...)");
                DialogUtils.showSafely(f, fm);
                return;
            }
            case 3: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ProfileViewModel vm = this$0.privacyConfirmVM;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    throw null;
                }
                MutableLiveData flagLiveData = vm.flagLiveData;
                // The new value is true only when the old one was exactly false. For example,
                // false gives true, true gives false, and an unset null also gives false.
                flagLiveData.setValue(Intrinsics.areEqual(flagLiveData.getValue(), Boolean.FALSE));
                return;
            }
            case 4: {
                Fragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Uses the shared ApiClient instance and passes the host activity to open the
                // page.
                ApiClient.getInstance().openUserAgreement(this$0.getActivity());
                return;
            }
            default: {
                Fragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ApiClient.getInstance().openPrivacyPolicy(this$0.getActivity());
                return;
            }
        }
    }
}
