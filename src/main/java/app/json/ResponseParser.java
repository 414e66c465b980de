package app.json;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import app.capture.MultiTaskAdapter;
import callbacks.SuccessCallback;
import wechat.WxApiHolder;

/**
 * Reads the server's WeChat pre-pay order and hands it to WeChat as a payment request. WeChat's
 * answer comes back to WXPayEntryActivity through {@link WxApiHolder#pendingPay}, which tells the
 * callback: onSuccess when paid, onFailure with the message otherwise.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static void parse(JSONObject order, SuccessCallback callback) {
        if (WxApiHolder.api == null || !WxApiHolder.api.isWXAppInstalled()) {
            callback.onFailure("请安装微信客户端");
            return;
        }
        PayReq req = payRequest(order);
        // Kind 30 is only the holder of the waiting payment's callback (its target).
        WxApiHolder.pendingPay = new MultiTaskAdapter(30, callback);
        WxApiHolder.api.sendReq(req);
    }

    /** WeChat's payment request made of the server's pre-pay order fields. */
    public static PayReq payRequest(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = order.optString("appid", WxApiHolder.appId);
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.packageValue = order.optString("package");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.sign = order.optString("sign");
        return req;
    }
}
