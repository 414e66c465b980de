package callbacks;

/**
 * The answer to a request: onValue with its data, or onError with the reason.
 */
public interface ResultCallback {
    void onValue(Object value);

    void onError(Object error);
}
