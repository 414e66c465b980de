/*
 * Receives the WeChat payment response and settles the payment waiting in WxApiHolder.pendingPay.
 * The launching or new intent goes to the shared WxApiHolder.api, whose handleIntent calls onResp.
 * A non-OK code goes to pendingPay.showError, while ERR_OK records the payment with
 * Analytics.notifyPaid and calls the pending SuccessCallback with an empty string. The activity
 * finishes after either outcome.
 */
package com.priratra.cnlibs.wxapi;

import analytics.Analytics;

import app.capture.MultiTaskAdapter;

import wechat.WxApiHolder;

import callbacks.SuccessCallback;

import logging.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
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

        setIntent(intent);
        // A new intent is dropped when no API has been set.
        if (WxApiHolder.api != null) WxApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public final void onResp(BaseResp baseResp)
    {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK)
        {
            MultiTaskAdapter pendingPay = WxApiHolder.pendingPay;
            int errCode = baseResp.errCode;
            // The raw SDK code is passed on, so showError decides how it is shown.
            pendingPay.showError(errCode);
        }
        else
        {
            MultiTaskAdapter pendingPay = WxApiHolder.pendingPay;
            Analytics.notifyPaid();
            ((SuccessCallback) pendingPay.target).onSuccess("");
        }
        finish();
    }

    @Override
    public final void onReq(BaseReq baseReq)
    {
    }
}
