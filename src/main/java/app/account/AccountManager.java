/*
 * Keeps the app's signed-in account state and startup work in a lazily created singleton.
 * loadConfig requests remote config and may call initSdk, which sets up the analytics and WeChat
 * SDKs once. fetchUserInfo asks the backend for the account, and the answer ends in setMemberInfo,
 * whose stored object the login, VIP and paid checks read. notifyReady marks the manager ready and
 * sends the loaded event that whenReady listeners are registered under, while login, logout and
 * member changes update KeyValueStore keys and send numbered Analytics events. The same fields
 * also feed the ConnectionSpec builder and its cipher-suite and TLS-version setters.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.priratra.cnlibs.wxapi.AppRegister;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.business.LoginCallback;
import com.priratra.globallibs.business.LogoutCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actions.TokenLoginAction;
import api.ApiClient;
import app.callbacks.FailureCallback;
import callbacks.ResultCallback;
import app.config.AppConfig;
import app.core.dispatch.TaggedHandler;
import app.data.ErrorInfo;
import app.data.ProductInfo;
import app.data.SignatureInfo;
import app.data.UserInfo;
import app.dialogs.ConfirmDialog;
import analytics.Analytics;
import config.AppContext;
import logging.Logger2;
import app.server.TaskClient;
import app.storage.KeyValueStore;
import app.tasks.LoginResultTask;
import wechat.WxApiHolder;
import util.AppUtils;
import util.DateUtils;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
    /**
     * Event ids for Analytics.getInstance().send; 100 is also the id whenReady registers its
     * waiting listener under.
     */
    private static final int ANALYTICS_ACCOUNT_LOADED = 100;
    private static final int ANALYTICS_ACCOUNT_LOGIN = 101;
    private static final int ANALYTICS_LOGOUT = 102;
    private static final int ANALYTICS_ACCOUNT_CHANGED = 103;

    /**
     * Set only by notifyReady and never cleared here, so once true whenReady answers at once.
     */
    public boolean ready;

    // Holds the member info for the account singleton, the cipher suites for a connection spec
    public Object memberInfo;
    /**
     * Has three roles: buildConnectionSpec passes it as the first ConnectionSpec argument, the
     * four setters throw while it is false, and initSdk treats true as already done. The
     * no-argument constructor starts it true, but getInstance builds with the int constructor and
     * sets it false so initSdk still runs.
     */
    public boolean tlsEnabled;
    // Holds the ready listener for the account singleton, the TLS versions for a connection spec
    public Object tlsVersions;
    /**
     * Created on the first getInstance call and kept for the process.
     */
    public static AccountManager instance;
    // Set once the analytics SDK has been initialised, so initSdk does it only once per process.
    static boolean analyticsInitialized;

    public AccountManager() {
        tlsEnabled = true;
    }

    public AccountManager(int ignored) {

    }

    /**
     * Creation and the two default assignments happen only on the first call; later calls return
     * the same object with whatever state it has gained.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(0);

            // 设置默认值
            instance.tlsEnabled = false;
            instance.ready = false;
        }
        return instance;
    }

    public ConnectionSpec buildConnectionSpec() {
        // Both casts need String[] values in memberInfo and tlsVersions, as the name and version
        // setters store; while those fields hold other objects the casts throw ClassCastException.
        return new ConnectionSpec(tlsEnabled, ready, (String[]) memberInfo,
                (String[]) tlsVersions);
    }

    public void setCipherSuiteSpecs(CipherSuite... cipherSuites) {
        if (!tlsEnabled) throw new IllegalArgumentException( "no cipher suites for cleartext connections");
        // Each suite is turned into its javaName string and the work is handed to
        // setCipherSuiteNames, so an empty argument is rejected there rather than here.
        List<String> suiteNames = new ArrayList<>(cipherSuites.length);

        for (CipherSuite cipherSuite : cipherSuites) {
            suiteNames.add(cipherSuite.javaName());
        }

        this.setCipherSuiteNames(suiteNames.toArray(new String[0]));
    }

    public void setCipherSuiteNames(String... cipherSuites) {
        if (!tlsEnabled) throw new IllegalArgumentException( "no cipher suites for cleartext connections");
        if (cipherSuites.length == 0) throw new IllegalArgumentException( "At least one cipher suite is required");

        // The clone keeps later changes to the caller's array from reaching the stored spec.
        this.memberInfo = cipherSuites.clone();
    }

    public void setTlsVersionSpecs(TlsVersion... tlsVersions) {
        if (!tlsEnabled) throw new IllegalArgumentException( "no TLS versions for cleartext connections");
        // Same path as setCipherSuiteSpecs: version names are collected and setTlsVersionNames
        // enforces the non-empty rule.
        List<String> versionNames = new ArrayList<>(tlsVersions.length);

        for (TlsVersion tlsVersion : tlsVersions) {
            versionNames.add(tlsVersion.javaName());
        }

        this.setTlsVersionNames(versionNames.toArray(new String[0]));
    }

    public void setTlsVersionNames(String... tlsVersions) {
        if (!tlsEnabled) throw new IllegalArgumentException( "no TLS versions for cleartext connections");
        if (tlsVersions.length == 0) throw new IllegalArgumentException( "At least one TLS version is required");

        this.tlsVersions = tlsVersions.clone();
    }

    public void whenReady(FailureCallback completion) {
        // Already ready: completion runs synchronously with null. Otherwise a LogoutCallback
        // wrapping it is stored in tlsVersions and registered under event 100, the id notifyReady
        // sends.
        if (this.ready) {
            completion.onSuccess(null);
        } else {
            this.tlsVersions = new LogoutCallback(this, completion);
            Analytics.getInstance().register(ANALYTICS_ACCOUNT_LOADED,
                    (LogoutCallback) this.tlsVersions);
        }
    }

    public void initSdk() {
        if (this.tlsEnabled) {
            return;
        }

        // A fake channel only adds a log line; the rest of the setup still runs.
        if (AppConfig.fakeChannels.contains(AppContext.channel)) {
            Logger2.log("loadLibs fake");
        }

        if (!analyticsInitialized) {
            String umengKey = Logger2.getMetaData(AppContext.context, "UM_APPKEY");
            Context context = AppContext.context;
            String channel;
            // The first run copies APP_CHANNEL from the manifest metadata into user_channel, and
            // later runs read the stored value, so the channel stays fixed after first launch.
            if (KeyValueStore.contains("user_channel")) {
                channel = KeyValueStore.getString("user_channel");
            } else {
                channel = Logger2.getMetaData(context, "APP_CHANNEL");
                KeyValueStore.put("user_channel", channel);
            }
            // When analytics is disabled the SDK is not initialised, but the flag below is still
            // set, so a later call does not retry.
            if (!Logger2.isAnalyticsDisabled()) {
                UMConfigure.init(AppContext.context, umengKey, channel, 1, null);
            }
            analyticsInitialized = true;
        }

        // WeChat setup runs only when a share config exists; the app id is registered with the SDK
        // and a receiver listens for WeChat's refresh broadcast.
        if (Logger2.shareConfig != null) {
            String wxAppId = Logger2.getMetaData(AppContext.context, "WX_APPID");
            Context context = AppContext.context;
            WxApiHolder.appId = wxAppId;
            (WxApiHolder.api = WXAPIFactory.createWXAPI(context, wxAppId, false)).registerApp(WxApiHolder.appId);
            // The three-argument registerReceiver overload with flags is used only from API 26 up;
            // older devices take the two-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
                // WeChat's broadcast comes from another app, so the receiver is registered exported.
                context.registerReceiver(new AppRegister(),
                        new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(new AppRegister(),
                        new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
        }

        AccountFlowHandler.getNetworkInstance();
        AccountFlowHandler.logOaidFake();

        // Set last, so a throw earlier in the method leaves it false and the next call repeats the
        // whole setup.
        this.tlsEnabled = true;
        Logger2.log( "sdk inited");
    }

    public static SignatureInfo requestOssUploadSign(String content) {
        AccountFlowHandler networkInstance = AccountFlowHandler.getNetworkInstance();

        // The request carries signcontent plus the shared parameters that addCommonParams adds; a
        // key whose put fails is logged and left out of the JSON.
        HashMap<String, String> params = new HashMap<>();
        params.put("signcontent", content);

        TaggedHandler service = (TaggedHandler) networkInstance.target;
        TaggedHandler.addCommonParams(params);
        JSONObject payload = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                payload.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Logger2.logError(e);
            }
        }
        String json = payload.toString();
        Logger2.log(json);

        // Base64-encode the payload, then swap each character through the substitution table
        byte[] encoded = Base64.encode(json.getBytes(), Base64.NO_WRAP);
        // Each Base64 character is looked up in ALPHANUMERIC and replaced by the character at the
        // same index of ALT_CHARS; characters not found pass through unchanged.
        char[] source = new String(encoded).toCharArray();
        char[] substituted = new char[source.length];
        for (int i = 0; i < source.length; i++) {
            char ch = source[i];
            for (int j = 0; j < DateUtils.ALPHANUMERIC.length; j++) {
                if (ch == DateUtils.ALPHANUMERIC[j]) {
                    ch = DateUtils.ALT_CHARS[j];
                    break;
                }
            }
            substituted[i] = ch;
        }
        String signed = new String(substituted);

        StringBuilder urlBuilder = new StringBuilder("https://api.example/app_").append(AppContext.projectKey)
                .append("/user/OSSUploadSign?e=");
        try {
            // If encoding throws, the substituted string is appended without URL encoding.
            signed = URLEncoder.encode(signed, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.logError(e);
        }
        String url = app.core.dispatch.TaggedHandler.backendUrl(urlBuilder.append(signed).toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Logger2.log(url);

        JSONObject result;
        try {
            OkHttpClient client = (OkHttpClient) service.payload;
            // execute() is OkHttp's synchronous call, so this blocks the calling thread and must
            // not run on the Android main thread.
            String body = client.newCall(request).execute().body().string();
            Logger2.log(body);
            result = TaggedHandler.parseMaybeEncrypted(new JSONObject(body));
        } catch (JSONException | IOException e) {
            Analytics.report("\u7f51\u7edc\u8fde\u63a5", e.getMessage());
            Logger2.logError(e);
            // On a network or JSON failure the error is reported and SignatureInfo is still built,
            // from a null result.
            result = null;
        }
        return new SignatureInfo(result);
    }

    public void loadConfig() {
        // Clears the stored membership title before the config request, so nothing stale shows
        // while it is in flight.
        KeyValueStore.put("member_info", null);

        AccountFlowHandler resultHandler = new AccountFlowHandler(10, this);

        AccountFlowHandler networkHandler = AccountFlowHandler.getNetworkInstance();
        ApiClient callback = new ApiClient(this, resultHandler, 24, false);
        HashMap<String, String> params = new HashMap<>();
        String webViewInfo = "";
        // WebView.getCurrentWebViewPackage needs API 26; below that, or when it returns null, wb
        // is sent empty. Package "a.b" at version "1.2" gives "a.b_1.2".
        if (Build.VERSION.SDK_INT >= 26) {
            PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
            if (webViewPackage != null) {
                webViewInfo = webViewPackage.packageName + "_" + webViewPackage.versionName;
            }
        }
        params.put("wb", webViewInfo);
        ((TaggedHandler) networkHandler.target).sendSignedRequest("/pub/Cfg3", params,
                new AccountFlowHandler(13, callback));

        // SDK setup is skipped until the mmkv_first_in key exists; the config request above is
        // sent either way.
        if (!KeyValueStore.contains("mmkv_first_in")) {
            return;
        }

        this.initSdk();
    }

    /**
     * Readiness is sent before the login event, and the login event only when member info is
     * already stored.
     */
    public static void notifyReady(AccountManager mgr) {
        mgr.ready = true;
        Analytics.getInstance().send(ANALYTICS_ACCOUNT_LOADED);
        if (mgr.isLoggedIn()) {
            Analytics.getInstance().send(ANALYTICS_ACCOUNT_LOGIN);
        }
    }

    public static void handleLogin(AccountManager mgr, JSONObject dict, ResultCallback completion) {
        // The uid and token are stored before fetchUserInfo, which reads the shared credential to
        // decide whether to call the backend.
        AppContext.setCredential(dict.optInt("uid"), dict.optString("token"));
        boolean isLogin = dict.optBoolean("islogin");
        // Only a debug build whose answer is not a login does this extra network and OAID setup.
        if (!isLogin && AppConfig.debug) {
            TaskClient.getInstance();
            AccountFlowHandler.getNetworkInstance();
            AccountFlowHandler.logOaidFake();
        }
        mgr.fetchUserInfo(new LoginResultTask(completion, isLogin, 5));
    }

    public void logout() {
        ErrorInfo userStatus = AppContext.credential;
        // Removing both stored keys and zeroing errorCode makes later fetchUserInfo calls answer
        // null without a request.
        KeyValueStore.remove("mmkv_credential_uid");
        KeyValueStore.remove("mmkv_credential_token");
        userStatus.errorCode = 0;
        userStatus.errorMessage = null;
        Analytics.getInstance().send(ANALYTICS_LOGOUT);
        // Clearing member info also sends the account-changed event, so a logout sends event 102
        // and then 103.
        this.setMemberInfo(null);
    }

    public static void handleTokenCheck(AccountManager mgr, JSONObject dict,
                                        ResultCallback completion) {
        // An empty token means the answer belongs to the current account, so only its info is
        // refreshed.
        if (dict.optString("token").isEmpty()) {
            Boolean isLogin = dict.optBoolean("islogin");
            mgr.fetchUserInfo(new LoginResultTask(completion, isLogin, 19));
        } else {
            // The number belongs to another account: the user is asked before switching to it.
            new ConfirmDialog().show((Activity) AccountFlowHandler.getDefaultInstance().target,
                    new TokenLoginAction(mgr, completion, dict, 27));
        }
    }

    public boolean isLoggedIn() {
        return this.memberInfo != null;
    }

    public boolean isAdminMember() {
        UserInfo info = (UserInfo) this.memberInfo;
        if (info == null) {
            return false;
        }
        // && binds tighter than ||, so a stored membership alone makes this true, and the phone
        // test matters only when it is absent.
        return !AppUtils.isEmpty(info.phone)
                && info.phone.contains("19900000000")
                || (info.memberInfo != null);
    }

    /** The member state that the feature gates read: the same answer as isAdminMember. */
    public boolean isVip() {
        return isAdminMember();
    }

    /**
     * The membership time range of the signed-in account when purchases count (enabled) and it
     * holds one, else null.
     */
    public Object getPaid(boolean enabled) {
        // Both a false flag and a signed-out state give null, so isPaid is true only when both
        // hold and a membership range exists.
        if (!enabled || !isLoggedIn()) {
            return null;
        }
        return ((UserInfo) this.memberInfo).memberInfo;
    }

    public boolean isPaid(boolean enabled) {
        return getPaid(enabled) != null;
    }

    /**
     * Asks the backend for the account again, so a purchase made meanwhile is seen; completion
     * gets onSuccess once the answer is stored (the caller then reads isAdminMember), or
     * onFailure.
     */
    public void checkPurchase(final FailureCallback completion) {
        // With no credential, fetchUserInfo calls onValue(null) at once, so completion gets
        // onSuccess(null) synchronously.
        fetchUserInfo(new ResultCallback() {
            @Override
            public void onValue(Object value) {
                completion.onSuccess(value);
            }

            @Override
            public void onError(Object error) {
                completion.onFailure(error);
            }
        });
    }

    public void fetchUserInfo(ResultCallback completion) {
        // A positive errorCode on the shared credential stands for a signed-in user here; logout
        // sets it to 0.
        if (AppContext.credential.errorCode > 0) {
            AccountFlowHandler networkHandler = AccountFlowHandler.getNetworkInstance();
            LoginCallback resultHandler = new LoginCallback(this, completion, 0);
            HashMap<String, String> params = new HashMap<>();
            params.put("editor", "" + AppConfig.editorId);
            ((TaggedHandler) networkHandler.target).sendSignedRequest("/user/GetUInfo", params,
                    new AccountFlowHandler(14, resultHandler));
        } else {
            completion.onValue(null);
        }
    }

    public void setMemberInfo(UserInfo info) {
        this.memberInfo = info;
        if (info != null) {
            // In free mode the membership title is always cleared, even for a member.
            if (Logger2.isFreeMode()) {
                TaskClient.getInstance();
                KeyValueStore.put("member_info", null);
            } else {
                ProductInfo productInfo = info.skuInfo;
                // With no skuInfo the earlier member_info value is left as it was.
                if (productInfo != null) {
                    KeyValueStore.put("member_info", productInfo.title);
                }
            }
        } else {
            KeyValueStore.put("member_info", null);
        }

        // Sent on every call, including a null that clears the account.
        Analytics.getInstance().send(ANALYTICS_ACCOUNT_CHANGED);
    }
}
