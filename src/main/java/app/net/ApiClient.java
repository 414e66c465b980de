package app.net;

import app.callbacks.ResultListener;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import java.io.IOException;

/**
 * The end of a file download (UrlDownloader.downloadFile) that a coroutine waits for: the saved
 * file's path resumes it; a failed download, or a url that could not be requested (null result),
 * resumes it with an IOException naming the file. kind is the caller's number for this callback.
 */
public final class ApiClient implements ResultListener {
    public final int kind;
    public final Continuation continuation;
    public final String destPath;

    public ApiClient(int kind, Continuation continuation, String destPath) {
        this.kind = kind;
        this.continuation = continuation;
        this.destPath = destPath;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            onError(null);
            return;
        }
        continuation.resumeWith(result);
    }

    @Override
    public void onError(Object error) {
        continuation.resumeWith(ResultKt.createFailure(new IOException("download failed: " + destPath)));
    }
}
