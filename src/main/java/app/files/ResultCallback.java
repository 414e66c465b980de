package app.files;

import app.callbacks.ResultListener;

import kotlin.coroutines.SafeContinuation;

import java.util.concurrent.CancellationException;

/**
 * Resumes the continuation with a preset value on success, or with a cancellation on error.
 */
public final class ResultCallback implements ResultListener {
    public final int kind;
    /**
     * A SafeContinuation accepts one resume, so only one of onResult or onError may run per
     * instance.
     */
    public final SafeContinuation continuation;
    public final String $value;

    public ResultCallback(SafeContinuation continuation, String $value, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.$value = $value;
    }

    @Override
    public final void onResult(Object result) {
        // The result is ignored; every kind resumes with the constructor value, but the cast still
        // needs a String or null.
        switch (kind) {
            case 0:
                {
                    String s = (String) result;
                    continuation.resumeWith($value);
                    return;
                }
            default:
                {
                    String s = (String) result;
                    continuation.resumeWith($value);
                    return;
                }
        }
    }

    @Override
    public final void onError(Object error) {
        // The error goes only to ErrorReporter; the awaiting coroutine is resumed from a new
        // CancellationException instead.
        switch (kind) {
            case 0:
                {
                    ErrorReporter.report(error);
                    k5.d_2 failure = Z1.a_2.e(new CancellationException());
                    continuation.resumeWith(failure);
                    return;
                }
            default:
                {
                    ErrorReporter.report(error);
                    k5.d_2 failure = Z1.a_2.e(new CancellationException());
                    continuation.resumeWith(failure);
                    return;
                }
        }
    }
}
