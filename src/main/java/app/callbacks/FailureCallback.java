package app.callbacks;

/** The answer to something awaited: onSuccess with its result, or onFailure with the error. */
public interface FailureCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
