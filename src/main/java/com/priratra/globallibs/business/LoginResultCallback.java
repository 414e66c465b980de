/*
 * Turns a WeChat authorization result into a server login and reports outcomes to the wrapped
 * callback. onSuccess receives the authorization code. If an account is already logged in, it
 * posts the code to /user/WXBindLogin with a LoadDataTask; otherwise it posts to /user/WXLogin
 * with a mode-1 LoginCallback that finishes the login. onFailure swaps certain WeChat error texts
 * for a resource message. As a ResultCallback, mode 1 reports Boolean.TRUE for any reply, and
 * other modes pass on the reply's "vcode" string.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import app.config.AppConfig;

import config.AppContext;

import tasks.LoadDataTask;

import app.account.AccountManager;

import app.core.dispatch.TaggedHandler;

import callbacks.ResultCallback;
import callbacks.SuccessCallback;

import java.util.HashMap;

import org.json.JSONObject;

public final class LoginResultCallback implements SuccessCallback, ResultCallback
{
    public final ResultCallback callback;

    @Override
    public void onValue(Object value)
    {
        switch (mode)
        {
            case 1:
                {
                    callback.onValue(Boolean.TRUE);
                    return;
                }

            default:
                {
                    JSONObject json = (JSONObject) value;

                    // A reply without vcode gives the callback an empty string.
                    String code = json.optString("vcode");
                    callback.onValue(code);
                    return;
                }
        }
    }

    @Override
    public void onFailure(String message)
    {
        // A null message skips the check and reaches onError as null. Example: "errcode=-2 "
        // followed by errStr is replaced by the resource string, while "errcode=-5 x" passes
        // through unchanged.
        if (message instanceof String)
        {
            String errMsg = message;
            if (errMsg != null && (errMsg.contains("errcode=-4") || errMsg.contains("errcode=-2")))
            {
                // AppContext.context must be set by the time a failure arrives.
                message = AppContext.context.getString(2131821004);
            }
        }
        callback.onError(message);
    }

    @Override
    public void onSuccess(String code)
    {
        AccountFlowHandler usrMgr;
        LoadDataTask callback;
        AccountFlowHandler flowHandler;
        if (AccountManager.getInstance().isLoggedIn())
        {
            AccountManager accountManager = AccountManager.getInstance();
            boolean resetOldAccount = AppConfig.resetOldAccount;
            usrMgr = AccountFlowHandler.getNetworkInstance();
            callback = new LoadDataTask(accountManager, this.callback, 26, false);
            // Throws NullPointerException when there is no network instance, before the request is
            // built.
            usrMgr.getClass();
            // Both requests carry the code and Build.MODEL; only the bind adds
            // resetoldaccount=100, and only when AppConfig.resetOldAccount is true.
            HashMap<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("devicemodel", Build.MODEL);
            if (resetOldAccount)
            {
                params.put("resetoldaccount", "100");
            }
            ((TaggedHandler) usrMgr.target).sendSignedRequest("/user/WXBindLogin", params, callback);
            return;
        }
        AccountManager accountManager2 = AccountManager.getInstance();
        flowHandler = AccountFlowHandler.getNetworkInstance();
        LoginCallback loginCallback = new LoginCallback(accountManager2, this.callback, 1);
        flowHandler.getClass();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("devicemodel", Build.MODEL);
        ((TaggedHandler) flowHandler.target).sendSignedRequest("/user/WXLogin", params, loginCallback);
    }

    public LoginResultCallback(ResultCallback callback, int mode)
    {
        this.mode = mode;
        this.callback = callback;
    }
    public final int mode;

    @Override
    public void onError(Object data)
    {
        // Both modes forward the error unchanged.
        switch (mode)
        {
            case 1:
                callback.onError(data);
                return;

            default:
                callback.onError(data);
                return;
        }
    }
}
