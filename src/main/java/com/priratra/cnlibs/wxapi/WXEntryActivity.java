package com.priratra.cnlibs.wxapi;

import wechat.WxApiHolder;

import logging.Logger2;

import app.core.dispatch.DispatchCallback;

import com.priratra.globallibs.business.LoginResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no API object there is nothing to pass the intent to, so nothing is handled.
        if (WxApiHolder.api == null)
        {
            return;
        }
        try
        {
            Intent intent = getIntent();
            WxApiHolder.api.handleIntent(intent, this);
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

        if (WxApiHolder.api == null)
        {
            return;
        }
        // setIntent keeps getIntent() returning the newest intent when the activity is reused.
        setIntent(intent);
        WxApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public final void onResp(BaseResp baseResp)
    {
        // Only auth responses are handled. Other response types are dropped.
        if (!(baseResp instanceof SendAuth.Resp))
        {
            return;
        }

        if (WxApiHolder.pendingLogin == null)
        {
            return;
        }

        // The pending login is cleared before its callback runs, so it gets one result. A repeat
        // response finds null and returns.
        DispatchCallback pendingLogin = WxApiHolder.pendingLogin;
        WxApiHolder.pendingLogin = null;
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK)
        {
            finish();
            ((LoginResultCallback) pendingLogin.target).onFailure("errcode=" + baseResp.errCode + " " + baseResp.errStr);
            return;
        }
        finish();
        ((LoginResultCallback) pendingLogin.target).onSuccess(((SendAuth.Resp) baseResp).code);
    }

    @Override
    public final void onReq(BaseReq baseReq)
    {
    }
}
