/*
 * Gives EditActivity one single-argument callback whose behavior depends on mode. Mode 0 takes a
 * nullable Throwable from a finished job and always closes the progress dialog. Any other mode
 * takes a Boolean and forwards it to the activity's DocEditorView through setVIP. Both paths read
 * fields on the activity that must already be assigned, and they throw if those fields are still
 * unset.
 */
package app.pdf.task;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.capture.EditActivityBinding;
import app.dialog.ProgressDialogHelper;
import app.editor.DocEditorView;

import com.velritec.pdf.ui.activity.EditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 0: shows the error layout when an error is passed, then hides the progress dialog;
// otherwise: passes the VIP state to the editor view.
public final class EditCallback extends Lambda implements Function1 {
    public final int mode;
    public final EditActivity activity;

    public EditCallback(EditActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                // A null value means the job succeeded, so the error layout keeps whatever
                // visibility it had and only the dialog is closed below.
                if ((Throwable) value != null) {
                    EditActivityBinding binding = this.activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((ConstraintLayout) binding.errorLayout).setVisibility(View.VISIBLE);
                }

                // This runs for both outcomes, so the progress dialog closes whether or not an
                // error arrived.
                ProgressDialogHelper.dismissProgress();
                return Unit.INSTANCE;

            default: {
                Boolean isVip = (Boolean) value;
                DocEditorView webView = this.activity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // The webView check above runs first, so an unset view is reported before a null
                // flag; a null flag throws here and never reaches setVIP.
                Intrinsics.checkNotNull(isVip);
                webView.setVIP(isVip);
                return Unit.INSTANCE;
            }
        }
    }
}
