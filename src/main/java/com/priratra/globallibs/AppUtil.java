package com.priratra.globallibs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * App-wide helpers of the library: channel and store, meta-data, logging, background threads and
 * the analytics and WeChat SDKs the app hands in.
 */
public class AppUtil {
    private static final String TAG = "globallibs";

    /** The analytics SDK, set by the Application. */
    public static IAppAnalytics appAnalytics;

    public static String getMetaVal(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return null;
            }
            Object v = ai.metaData.get(metaKey);
            return v == null ? null : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The APP_CHANNEL meta-data, "other" when the manifest has none. */
    public static String getAppChannel(Context context) {
        String channel = getMetaVal(context, "APP_CHANNEL");
        return channel == null ? "other" : channel;
    }

    public static boolean isGoogle(Context context) {
        return getAppChannel(context).toLowerCase().contains("google");
    }

    public static boolean isGoogle() {
        return isGoogle(AppInfo.appContext);
    }

    public static boolean isGooglePlay() {
        return isGoogle();
    }

    public static String getAppName() {
        return AppInfo.appContext.getApplicationInfo().loadLabel(AppInfo.appContext.getPackageManager()).toString();
    }

    public static void preInitUM(Context context) {
        if (appAnalytics != null) {
            appAnalytics.preInit();
        }
    }

    public static void initUM(Context context) {
        if (appAnalytics != null) {
            appAnalytics.init();
        }
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void newThread(Runnable r) {
        new Thread(r).start();
    }

    /** No open-screen ad is shown by this app, so the task runs at once on the main thread. */
    public static void execAfterOpenAdComplete(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The China SDK: WeChat through its OpenSDK, with the app id from the WX_APPID meta-data.
     * The WeChat callback activity hands the auth result to loginListener.
     */
    public static class CNSDK {
        public static IPayLoginListener loginListener;
        private static IWXAPI api;

        public static IWXAPI getApi() {
            if (api == null) {
                String appId = getMetaVal(AppInfo.appContext, "WX_APPID");
                api = WXAPIFactory.createWXAPI(AppInfo.appContext, appId, true);
                api.registerApp(appId);
            }
            return api;
        }

        public static boolean hasWx() {
            return getApi().isWXAppInstalled();
        }

        public static void wxlogin(IPayLoginListener listener) {
            loginListener = listener;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demoapp";
            if (!getApi().sendReq(req)) {
                loginListener = null;
                listener.onFailure("wechat sendReq failed");
            }
        }
    }
}
