package app.sms;

import app.dialog.PhoneLoginFragment2;
import app.dialogs.LoadingDialog;
import app.files.FileExporter;

import com.velritec.pdf.R;

import callbacks.ResultCallback;

/**
 * The answer to an SMS code request. Kind 25: PhoneLoginFragment2's "get code" button. Once the
 * code is sent the user is told so and the button counts down before a new code can be asked
 * for; on failure the reason is shown and the button stays usable.
 */
public final class SmsCodeCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public SmsCodeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValue(Object value) {
        LoadingDialog.dismissLater();
        PhoneLoginFragment2 fragment = (PhoneLoginFragment2) target;
        FileExporter.exporter.showToast(R.string.msg_code_sent);
        if (fragment.codeCountdown != null) {
            fragment.codeCountdown.start();
        }
    }

    @Override
    public void onError(Object error) {
        LoadingDialog.dismissLater();
        FileExporter.showFailure(error);
    }
}
