package tasks;

import app.account.AccountManager;

import callbacks.ResultCallback;

import org.json.JSONObject;

/**
 * The reply to a binding sign-in of an account that is already signed in (kind 26: the WeChat
 * code sent to /user/WXBindLogin). The reply goes to AccountManager.handleTokenCheck, which either
 * refreshes the account or, when the WeChat account belongs to another user, asks before
 * switching to it; errors go straight to the callback.
 */
public final class LoadDataTask implements ResultCallback {
    public final AccountManager manager;
    public final ResultCallback callback;
    public final int kind;
    public final boolean flag;

    public LoadDataTask(AccountManager manager, ResultCallback callback, int kind, boolean flag) {
        this.manager = manager;
        this.callback = callback;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onValue(Object value) {
        AccountManager.handleTokenCheck(manager, (JSONObject) value, callback);
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }
}
