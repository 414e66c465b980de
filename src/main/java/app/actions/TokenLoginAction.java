package app.actions;

import app.account.AccountManager;
import app.callbacks.ConfirmCallback;
import callbacks.ResultCallback;

import org.json.JSONObject;

/**
 * The answer to "this phone number belongs to another account": confirming signs in to that
 * account with the credential the backend sent (kind 27); cancelling keeps the current one and
 * tells the caller so.
 */
public final class TokenLoginAction implements ConfirmCallback {
    public final AccountManager manager;
    public final ResultCallback completion;
    public final JSONObject reply;
    public final int kind;

    public TokenLoginAction(AccountManager manager, ResultCallback completion, JSONObject reply, int kind) {
        this.manager = manager;
        this.completion = completion;
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        AccountManager.handleLogin(manager, reply, completion);
    }

    @Override
    public void onCancel() {
        completion.onError("已取消");
    }
}
