package app.actions;

import android.app.Activity;

import app.picturelist.PaymentHelper;

import callbacks.ResultCallback;

/**
 * The answer of the device sign-in (/user/UUIDLogin) made before paying on the membership page:
 * once signed in, the payment for price and product starts on the helper, answering to callback;
 * a failed sign-in goes to callback as it is. kind is the caller's tag (10).
 */
public final class ActionCallback implements ResultCallback {
    public final PaymentHelper helper;
    public final Activity activity;
    public final String price;
    public final String productId;
    public final app.callbacks.ResultCallback callback;
    public final int kind;

    public ActionCallback(PaymentHelper helper, Activity activity, String price, String productId, app.callbacks.ResultCallback callback, int kind) {
        this.helper = helper;
        this.activity = activity;
        this.price = price;
        this.productId = productId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onValue(Object value) {
        helper.pay(activity, price, productId, callback);
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }
}
