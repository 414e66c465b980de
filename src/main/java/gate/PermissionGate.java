package gate;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.DialogResultCallback;

import com.velritec.pdf.R;

/**
 * The sign-in screens' consent gate: a sign-in tapped before the user agreement and privacy policy
 * are ticked asks for that consent first. Agreeing runs the sign-in (onComplete(true)); cancelling
 * ends it (onComplete(false)). The sign-in handlers create one gate and reuse it.
 */
public final class PermissionGate {
    public static PermissionGate instance;
    public final int kind;

    public PermissionGate(int kind) {
        this.kind = kind;
    }

    /** Asks for consent on the activity; a missing or closing activity ends the request. */
    public static void request(Activity activity, DialogResultCallback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.onComplete(false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.agree_useragreement)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onComplete(true))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onComplete(false))
                .setOnCancelListener(dialog -> callback.onComplete(false))
                .show();
    }
}
