package app.login;

import app.dialog.PhoneLoginFragment2;
import app.dialogs.LoadingDialog;
import app.files.DialogUtils;
import app.files.FileExporter;

import callbacks.ResultCallback;

/**
 * The answer to a sign-in request. Kind 23: the phone login (or phone binding) of
 * PhoneLoginFragment2. On success the login-options screen that opened it is told the sign-in is
 * done (its countdownTimer callback marks it confirmed and closes it), then the phone screen
 * closes; on failure the reason is shown and the screen stays open.
 */
public final class ResponseHandler implements ResultCallback {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValue(Object value) {
        LoadingDialog.dismissLater();
        PhoneLoginFragment2 fragment = (PhoneLoginFragment2) target;
        if (fragment.countdownTimer != null) {
            fragment.countdownTimer.onConfirm();
        }
        DialogUtils.dismissSafely(fragment);
    }

    @Override
    public void onError(Object error) {
        LoadingDialog.dismissLater();
        FileExporter.showFailure(error);
    }
}
