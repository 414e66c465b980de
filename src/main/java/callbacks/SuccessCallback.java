package callbacks;

/**
 * The end of a sign-in or payment step: onSuccess with its code, or onFailure with a message.
 */
public interface SuccessCallback {
    void onSuccess(String code);

    void onFailure(String message);
}
