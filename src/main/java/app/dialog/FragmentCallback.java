/*
 * Confirmation callback for LoginOptionsFragment, with the reaction chosen by action. Action 0
 * marks the fragment confirmed and dismisses it. Any other action stores true in the view model
 * flag and starts the auth flow. onCancel does nothing for any action.
 */
package app.dialog;

import app.callbacks.ConfirmCallback;
import app.files.DialogUtils;
import app.pdf.events.ProfileViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentCallback implements ConfirmCallback {
    // Selects which confirmation this callback reacts to
    public final int action;
    public final LoginOptionsFragment owner;

    public FragmentCallback(LoginOptionsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        switch (action) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public final void onConfirm() {
        switch (action) {
            case 0: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // confirmed is set before the dismissal, so it already reads true while the
                // fragment is being torn down.
                this$0.confirmed = true;
                DialogUtils.dismissSafely(this$0);
                return;
            }
            default: {
                LoginOptionsFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ProfileViewModel vm = this$0.privacyConfirmVM;
                // privacyConfirmVM must be initialised before a confirmation arrives; if it is
                // null, this throws.
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("privacyConfirmVM");
                    throw null;
                }
                // The flag is set before starting auth, so later presses of the login button in
                // FragmentClickListener skip the confirm dialog and call startAuthFlow directly.
                vm.flagLiveData.setValue(true);
                this$0.startAuthFlow();
                return;
            }
        }
    }

    private final void emptyStepOne() {
    }

    private final void emptyStepTwo() {
    }
}
