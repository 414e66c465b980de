/*
 * Click handler for the controls of PhoneLoginFragment2. The action code chooses among closing the
 * dialog, requesting an SMS code, logging in, toggling the privacy-agreement flag, and opening the
 * privacy policy or user agreement. Requesting a code and logging in both depend on the flag in
 * privacyConfirmVM. When the flag is TRUE they run at once. Otherwise a ConfirmDialogFragment is
 * shown, and on confirm its PrivacyCallback sets the flag and then runs the same step.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.files.DialogUtils;
import app.pdf.events.ProfileViewModel;
import api.ApiClient;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 requests a code, 2 logs in, 3 toggles agreement and 4 opens the privacy policy,
     * while every other value opens the user agreement.
     */
    public final int action;
    public final PhoneLoginFragment2 owner;

    public MenuClickListener(PhoneLoginFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    final PhoneLoginFragment2 me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    DialogUtils.dismissSafely(me);
                    break;
                }
            case 1:
                {
                    final PhoneLoginFragment2 dialog = owner;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    ProfileViewModel vm = dialog.privacyConfirmVM;
                    if (vm == null) {
                        // This call throws, so past this check vm is non-null. It fires when the
                        // view model was never assigned.
                        Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    }

                    // Only Boolean.TRUE counts as agreed, so a FALSE or a still-null LiveData
                    // value both show the prompt.
                    if (!Intrinsics.areEqual(vm.flagLiveData.getValue(), Boolean.TRUE)) {
                        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                        // PrivacyCallback with action 0 resumes with requestSmsCode after the user
                        // confirms.
                        confirmDialog.callback = new PrivacyCallback(dialog, 0);
                        // The prompt is shown on the child fragment manager, which nests it under
                        // this dialog.
                        FragmentManager childFragmentManager = dialog.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                        DialogUtils.showSafely(confirmDialog, childFragmentManager);
                    } else {
                        dialog.requestSmsCode();
                    }
                    break;
                }
            case 2:
                {
                    final PhoneLoginFragment2 dialog = owner;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    ProfileViewModel vm = dialog.privacyConfirmVM;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    }

                    if (!Intrinsics.areEqual(vm.flagLiveData.getValue(), Boolean.TRUE)) {
                        ConfirmDialogFragment confirm = new ConfirmDialogFragment();
                        // PrivacyCallback treats 1 as its non-zero case, which resumes with
                        // loginWithPhone after the user confirms.
                        confirm.callback = new PrivacyCallback(dialog, 1);
                        FragmentManager childFragmentManager = dialog.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                        DialogUtils.showSafely(confirm, childFragmentManager);
                    } else {
                        dialog.loginWithPhone();
                    }
                    break;
                }
            case 3:
                {
                    final PhoneLoginFragment2 me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ProfileViewModel vm = me.privacyConfirmVM;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    }

                    // Toggles through areEqual: FALSE becomes TRUE and TRUE becomes FALSE, while
                    // an unset null becomes FALSE rather than TRUE.
                    vm.flagLiveData.setValue(Intrinsics.areEqual(vm.flagLiveData.getValue(), Boolean.FALSE));
                    break;
                }
            case 4: {
                    final Fragment f = (Fragment)owner;
                    Intrinsics.checkNotNullParameter(f, "this$0");
                    // requireActivity throws if the fragment has no activity at the moment of the
                    // tap.
                    ApiClient.getInstance().openPrivacyPolicy(f.requireActivity());
                    break;
                }
            default: {
                    final Fragment f = (Fragment)owner;
                    Intrinsics.checkNotNullParameter(f, "this$0");
                    ApiClient.getInstance().openUserAgreement(f.requireActivity());
                    break;
                }
        }

    }
}
