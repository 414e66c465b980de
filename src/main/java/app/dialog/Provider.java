package app.dialog;

/**
 * The answer to the WeChat sign-in that LoginOptionsFragment.startAuthFlow starts: handed on to
 * the screen's ResultCallback, which closes the screen as confirmed on success and shows the
 * reason (or "cancelled") on failure.
 */
public final class Provider implements callbacks.ResultCallback {
    public final ResultCallback result;

    public Provider(LoginOptionsFragment fragment) {
        this.result = new ResultCallback(fragment);
    }

    @Override
    public void onValue(Object value) {
        result.onSuccess(value);
    }

    @Override
    public void onError(Object error) {
        result.onFailure(error);
    }
}
