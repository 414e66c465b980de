package com.priratra.globallibs.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ResultCallback;
import app.picturelist.PaymentHelper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Takes the Alipay order string that /user/PrePay answers and pays it with the Alipay SDK off the
 * main thread. Status 9000 (paid) goes on to loginThenCheck, which reads the membership again;
 * any other status reaches the callback's onError with the SDK's memo.
 */
public final class PayOrderCallback implements ResultCallback, callbacks.ResultCallback {
    public final PaymentHelper paymentHelper;
    public final Activity activity;
    public final ResultCallback callback;

    public PayOrderCallback(PaymentHelper helper, Activity activity, ResultCallback callback) {
        this.paymentHelper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onValue(Object value) {
        String orderInfo = String.valueOf(value);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            main.post(() -> {
                if ("9000".equals(result.get("resultStatus"))) {
                    paymentHelper.loginThenCheck(callback);
                } else {
                    callback.onError(result.get("memo"));
                }
            });
        }).start();
    }

    @Override
    public void onResult(Object result) {
        onValue(result);
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }
}
