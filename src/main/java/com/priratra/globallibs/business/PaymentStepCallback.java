package com.priratra.globallibs.business;

import app.callbacks.FailureCallback;
import app.callbacks.ResultCallback;
import app.json.ResponseParser;
import app.picturelist.PaymentHelper;

import org.json.JSONObject;

import wechat.WxApiHolder;

/**
 * A step of a payment. Kind 0 waits for the account to be ready and then checks the subscription
 * (loginThenCheck). Kind 1 gets the WeChat pre-pay order and hands it to WeChat; the payment's
 * answer comes back to WXPayEntryActivity.
 */
public final class PaymentStepCallback implements FailureCallback, callbacks.ResultCallback {
    public final PaymentHelper helper;
    public final ResultCallback callback;
    public final int kind;

    public PaymentStepCallback(PaymentHelper helper, ResultCallback callback, int kind) {
        this.helper = helper;
        this.callback = callback;
        this.kind = kind;
    }

    /** The account is ready (kind 0). */
    @Override
    public void onSuccess(Object result) {
        helper.checkSubscription(callback);
    }

    @Override
    public void onFailure(Object error) {
        callback.onError(error);
    }

    /** The pre-pay order (kind 1): its fields make the WeChat payment request. */
    @Override
    public void onValue(Object value) {
        JSONObject order = (JSONObject) value;
        if (WxApiHolder.api == null || !WxApiHolder.api.isWXAppInstalled()) {
            callback.onError("请安装微信客户端");
            return;
        }
        WxApiHolder.api.sendReq(ResponseParser.payRequest(order));
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }
}
