/*
 * Answers a confirm dialog by resuming a suspended coroutine. Confirm always resumes with true.
 * Cancel with showError set resumes kinds 0 and 1 with a CancellationException failure; without
 * it, kind 0 gets null and kind 1 gets false. Any other kind resumes with false, first showing a
 * toast when showError is set.
 */
package app.files;

import java.util.concurrent.CancellationException;

import app.callbacks.ConfirmCallback;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class BooleanCompleterCallback implements ConfirmCallback {
    public final int kind;
    public final Continuation completer;
    public final boolean showError;

    /**
     * The two-argument form fixes kind at 0.
     */
    public BooleanCompleterCallback(boolean showError, Continuation completer) {
        this.kind = 0;
        this.showError = showError;
        this.completer = completer;
    }

    public BooleanCompleterCallback(Continuation completer, boolean showError, int kind) {
        this.kind = kind;
        this.completer = completer;
        this.showError = showError;
    }

    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 1:
                this.completer.resumeWith(Boolean.valueOf(true));
                return;
            default:
                this.completer.resumeWith(Boolean.valueOf(true));
                return;
        }
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                if (this.showError) {
                    // Resuming with a failure result makes the suspended caller throw the
                    // CancellationException at its suspension point.
                    this.completer.resumeWith(ResultKt.createFailure(new CancellationException()));
                    return;
                } else {
                    this.completer.resumeWith(null);
                    return;
                }
            case 1:
                if (this.showError) {
                    this.completer.resumeWith(ResultKt.createFailure(new CancellationException()));
                    return;
                } else {
                    this.completer.resumeWith(Boolean.valueOf(false));
                    return;
                }
            default:
                if (this.showError) {
                    FileExporter.showToast(FileExporter.shared, 2131821227);
                }
                this.completer.resumeWith(Boolean.valueOf(false));
                return;
        }
    }
}
