/*
 * Result callback for a login request made from a LoginOptionsFragment; both outcomes first hide
 * the loading dialog. On failure it shows either a cancelled-login toast or a general failure
 * message. On success it marks the fragment confirmed and dismisses it.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import com.velritec.pdf.R;

import app.callbacks.FailureCallback;
import kotlin.text.StringsKt;
import app.dialogs.LoadingDialog;
import app.files.DialogUtils;
import app.files.FileExporter;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements FailureCallback {
    /**
     * Must be a LoginOptionsFragment, because onSuccess casts it to that type.
     */
    public final Fragment fragment;

    public ResultCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Object obj) {
        // Throws NullPointerException naming reasonObj when obj is null, before the loading dialog
        // is touched.
        Intrinsics.checkNotNullParameter(obj, "reasonObj");
        LoadingDialog.dismissLater();
        // "errcode=-2" marks a login the user cancelled
        if ((obj instanceof String) && StringsKt.contains((CharSequence) obj, "errcode=-2", false)) {
            FileExporter.exporter.showToast(R.string.login_cancelled);
        } else {
            // Any other reason is passed unchanged to the shared failure display, including
            // reasons that are not strings.
            FileExporter.showFailure(obj);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((Boolean) obj).booleanValue();
        LoadingDialog.dismissLater();
        // The cast throws ClassCastException if the fragment is of another type; the Boolean
        // result itself does not change the outcome.
        LoginOptionsFragment this$0 = (LoginOptionsFragment) this.fragment;
        this$0.confirmed = true;
        DialogUtils.dismissSafely(this$0);
    }
}
