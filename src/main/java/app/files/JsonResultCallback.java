/*
 * Turns upload and result callbacks into a single resume of a waiting coroutine, with kind
 * choosing how a response is read. onResult and onError branch on kind, while onSuccess and
 * onFailure ignore it. Every callback except onProgress ends in one resumeWith call: a value,
 * null, or a failure wrapping CancellationException. onResult can pass control to onError, so each
 * instance should get only one terminal callback, keeping the continuation to a single resume.
 */
package app.files;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.ResultListener;
import app.callbacks.UploadCallback;

import config.AppContext;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Resumes the continuation with the result read from a response, or with a cancellation on failure.
 */
public final class JsonResultCallback implements UploadCallback, ResultListener {
    /**
     * Selects the branch in onResult and onError: 1 reads a list of strings, 2 passes a plain
     * string on, 3 hands the whole response to onError, and any other value reads a single string.
     */
    public final int kind;
    public final Continuation continuation;

    public JsonResultCallback(Continuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    /**
     * Defaults kind to 0, which takes the default branches.
     */
    public JsonResultCallback(Continuation continuation) {
        this(continuation, 0);
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 1:
                {
                    // Kind 1 expects a JSONObject whose result key holds an array; a null object,
                    // or a missing or empty array, goes to onError.
                    JSONObject object = (JSONObject) result;
                    JSONArray array;
                    if (object != null) {
                        array = object.optJSONArray("result");
                    } else {
                        array = null;
                    }
                    if (array != null && array.length() != 0) {
                        ArrayList list = new ArrayList<>();
                        int length = array.length();
                        // Empty strings are skipped, so ["a", "", "b"] resumes with [a, b]; an
                        // array holding only empty strings resumes with an empty list, not an
                        // error.
                        for (int i = 0; i < length; i++) {
                            String s = array.optString(i);
                            if (s != null && s.length() != 0) {
                                list.add(s);
                            }
                        }
                        continuation.resumeWith(list);
                    } else {
                        // Passes the fixed string resource as the error, not the response.
                        onError(AppContext.context.getString(2131820944));
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 hands the result on unchanged, including null.
                    String s = (String) result;
                    continuation.resumeWith(s);
                    return;
                }
            case 3:
                {
                    JSONObject object = (JSONObject) result;
                    String s;
                    if (object != null) {
                        s = object.optString("result");
                    } else {
                        s = null;
                    }
                    if (s != null && s.length() != 0) {
                        continuation.resumeWith(s);
                    } else {
                        // Unlike the default branch, kind 3 passes the response object itself to
                        // onError, so the shown error comes from the response.
                        onError(object);
                    }
                    return;
                }
            default:
                {
                    JSONObject object = (JSONObject) result;
                    String s;
                    if (object != null) {
                        s = object.optString("result");
                    } else {
                        s = null;
                    }
                    // optString gives an empty string when result is absent, so that case also
                    // ends in onError.
                    if (s != null && s.length() != 0) {
                        continuation.resumeWith(s);
                    } else {
                        onError(AppContext.context.getString(2131820944));
                    }
                    return;
                }
        }
    }

    /**
     * Resumes with a cancellation failure without showing anything, whatever the kind.
     */
    public void onFailure(String message) {
        Object failure = ResultKt.createFailure(new CancellationException());
        continuation.resumeWith(failure);
    }

    @Override
    public void onError(Object error) {
        switch (kind) {
            case 1:
                {
                    FileExporter.showError(error);
                    Object failure = ResultKt.createFailure(new CancellationException());
                    continuation.resumeWith(failure);
                    return;
                }
            case 2:
                // Kind 2 treats an error as a missing value: nothing is shown and the waiter gets
                // null instead of an exception.
                continuation.resumeWith(null);
                return;
            case 3:
                {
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

    /**
     * Progress is ignored; only a terminal callback resumes the waiter.
     */
    @Override
    public void onProgress(float progress) {}

    @Override
    public void onSuccess(String result) {
        Continuation continuation = this.continuation;
        // A null upload result becomes a cancellation, so this path never hands null to the
        // waiter.
        if (result == null) {
            continuation.resumeWith(ResultKt.createFailure(new CancellationException()));
        } else {
            continuation.resumeWith(result);
        }
    }
}
