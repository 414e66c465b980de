package app.callbacks;

/** The answer to a server request: onResult with its data, or onError with the reason. */
public interface ResultListener {
    void onResult(Object result);

    void onError(Object error);
}
