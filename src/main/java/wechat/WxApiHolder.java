package wechat;

import app.capture.MultiTaskAdapter;
import app.core.dispatch.DispatchCallback;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The WeChat API of the app and the requests waiting for WeChat's answer: the login handed to
 * WXEntryActivity and the payment handed to WXPayEntryActivity.
 */
public class WxApiHolder {
    public static IWXAPI api;
    public static String appId;
    public static DispatchCallback pendingLogin;
    public static MultiTaskAdapter pendingPay;
}
