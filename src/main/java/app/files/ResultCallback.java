/*
 * Turns a ResultListener callback into one resume of a coroutine. onResult resumes with the value
 * given at construction, whatever it receives. onError shows the error through FileExporter, then
 * resumes with a CancellationException failure. Every value of kind leads to the same behaviour.
 */
package app.files;

import app.callbacks.ResultListener;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;

/**
 * Resumes the continuation with a preset value on success, or with a cancellation on error.
 */
public final class ResultCallback implements ResultListener {
    public final int kind;
    /**
     * A Continuation accepts one resume, so only one of onResult or onError may run per
     * instance.
     */
    public final Continuation continuation;
    /**
     * Passed to the waiter unchanged, so a null here reaches the waiter as null.
     */
    public final String $value;

    public ResultCallback(Continuation continuation, String $value, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.$value = $value;
    }

    /**
     * Defaults kind to 0; every kind behaves the same here.
     */
    public ResultCallback(Continuation continuation, String $value) {
        this(continuation, $value, 0);
    }

    @Override
    public final void onResult(Object result) {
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
        switch (kind) {
            case 0:
                {
                    // The error is shown first, then the waiter fails with CancellationException,
                    // which coroutines treat as cancellation rather than as a crash.
                    FileExporter.showError(error);
                    Object failure = ResultKt.createFailure(new CancellationException());
                    continuation.resumeWith(failure);
                    return;
                }
            default:
                {
                    FileExporter.showError(error);
                    Object failure = ResultKt.createFailure(new CancellationException());
                    continuation.resumeWith(failure);
                    return;
                }
        }
    }
}
