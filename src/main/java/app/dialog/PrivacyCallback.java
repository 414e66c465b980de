/*
 * Runs after the user answers the privacy prompt that MenuClickListener shows. On confirm it
 * records agreement in privacyConfirmVM and then resumes the blocked step: requestSmsCode for
 * action 0 and loginWithPhone for any other action.
 */
package app.dialog;

import app.pdf.events.ProfileViewModel;
import app.callbacks.ConfirmCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyCallback implements ConfirmCallback {
    public final int action;
    public final PhoneLoginFragment2 owner;

    public PrivacyCallback(PhoneLoginFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        // Cancelling does nothing in either case, so the flag stays as it was and the blocked step
        // does not run.
        switch (action) {
            case 0:
                break;
            default:
        }

    }

    @Override
    public final void onConfirm() {
        switch (action) {
            case 0:
                {
                    final PhoneLoginFragment2 dialog = owner;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    ProfileViewModel vm = dialog.privacyConfirmVM;
                    // Throws when the view model was never assigned.
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    }
                    // The flag is set before the step runs, so a later tap skips the prompt.
                    vm.flagLiveData.setValue(Boolean.TRUE);
                    dialog.requestSmsCode();
                    break;
                }
            default:
                {
                    final PhoneLoginFragment2 me = owner;
                    Intrinsics.checkNotNullParameter(me, "this$0");
                    ProfileViewModel vm = me.privacyConfirmVM;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    }
                    vm.flagLiveData.setValue(Boolean.TRUE);
                    me.loginWithPhone();
                    break;
                }
        }        
    }
}
