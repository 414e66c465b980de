package app.tasks;

import callbacks.ResultCallback;

/**
 * Waits for the user info fetched after a sign-in or a bind (kind 5: login, kind 19: bind) and then
 * tells the caller whether the backend counted it as a login ("islogin"); a failed fetch goes to
 * the caller's onError.
 */
public final class LoginResultTask implements ResultCallback {
    public final ResultCallback completion;
    public final Boolean isLogin;
    public final int kind;

    public LoginResultTask(ResultCallback completion, Boolean isLogin, int kind) {
        this.completion = completion;
        this.isLogin = isLogin;
        this.kind = kind;
    }

    /** Null (no account to fetch) is passed on as it is. */
    @Override
    public void onValue(Object value) {
        completion.onValue(value == null ? null : isLogin);
    }

    @Override
    public void onError(Object error) {
        completion.onError(error);
    }
}
