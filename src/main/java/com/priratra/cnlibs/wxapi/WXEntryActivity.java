/*
 * Receives WeChat SDK callbacks for this package and turns a login (SendAuth) response into a
 * result for whichever login is waiting. onCreate and onNewIntent pass the launching intent to
 * api(), whose handleIntent calls back onResp or onReq on this activity. Two waiters live in
 * static state: WxApiHolder.pendingLogin for logins started through the app's API, and
 * AppUtil.CNSDK.loginListener for the library SDK. pendingLogin wins when both are set, and each
 * is cleared before it is called, so one response is delivered once.
 */
package com.priratra.cnlibs.wxapi;

import wechat.WxApiHolder;

import logging.Logger2;

import app.core.dispatch.DispatchCallback;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.LoginResultCallback;
import com.priratra.globallibs.listener.IPayLoginListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            Intent intent = getIntent();
            api().handleIntent(intent, this);
        }
        catch (Exception e)
        {
            Logger2.logError(e);
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Replaces the stored intent so a later getIntent() returns this delivery rather than the
        // one that first started the activity.
        setIntent(intent);
        api().handleIntent(intent, this);
    }

    /** The app's WeChat API, or the library SDK's when the app has registered none. */
    static IWXAPI api()
    {
        return WxApiHolder.api != null ? WxApiHolder.api : AppUtil.CNSDK.getApi();
    }

    @Override
    public final void onResp(BaseResp baseResp)
    {
        // Responses other than auth only close the activity; neither waiter is read or cleared.
        if (!(baseResp instanceof SendAuth.Resp))
        {
            finish();
            return;
        }

        if (WxApiHolder.pendingLogin == null)
        {
            // A login started by the library's WeChat SDK (AppUtil.CNSDK.wxlogin) waits in its
            // own listener.
            IPayLoginListener listener = AppUtil.CNSDK.loginListener;
            // Cleared before finish() and the call, so a second response finds no listener and
            // returns quietly.
            AppUtil.CNSDK.loginListener = null;
            finish();
            if (listener == null)
            {
                return;
            }
            // ERR_OK passes the authorization code and user cancel passes errStr; any other code,
            // for example -1, reaches onFailure as "errcode=-1 " followed by errStr.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK)
            {
                listener.onSuccess(((SendAuth.Resp) baseResp).code);
            }
            else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
            {
                listener.onCancel(baseResp.errStr);
            }
            else
            {
                listener.onFailure("errcode=" + baseResp.errCode + " " + baseResp.errStr);
            }
            return;
        }

        DispatchCallback pendingLogin = WxApiHolder.pendingLogin;
        WxApiHolder.pendingLogin = null;
        // Here a cancel is not told apart: every non-OK code reaches onFailure as "errcode=<code>
        // <errStr>", and LoginResultCallback.onFailure inspects that text.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK)
        {
            finish();
            ((LoginResultCallback) pendingLogin.target).onFailure("errcode=" + baseResp.errCode + " " + baseResp.errStr);
            return;
        }
        finish();
        ((LoginResultCallback) pendingLogin.target).onSuccess(((SendAuth.Resp) baseResp).code);
    }

    /**
     * Requests sent from WeChat to the app are ignored.
     */
    @Override
    public final void onReq(BaseReq baseReq)
    {
    }
}
