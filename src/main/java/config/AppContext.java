package config;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;

import app.data.ErrorInfo;
import app.storage.KeyValueStore;

/**
 * Process-wide facts about the app, filled in by com.velritec.pdf.App.onCreate before any screen
 * reads them: the Application, the meta-data ids, channel, country, language, version and the
 * stored sign-in credential (uid in errorCode, token in errorMessage).
 */
public final class AppContext {
    public static String configFileName;
    public static final HashMap<String, String> userAgreementUrls = new HashMap<>();
    public static final HashMap<String, String> privacyUrls = new HashMap<>();
    public static final HashMap<String, String> memberUrls = new HashMap<>();
    public static Application application;
    public static Context context;
    /** The backend's app key (meta-data APP_ID): the "app_<key>" part of each API path. */
    public static String appId;
    public static String appKey;
    public static String projectKey;
    public static String channel;
    public static String nation;
    public static String icpNumber;
    public static String language;
    public static ErrorInfo credential = new ErrorInfo();
    public static String versionName;
    public static int versionCode;
    public static String appName;
    public static String packageName;
    /** Extra text sent with the app's share link; none is set. */
    public static String desc = "";
    /** Network type sent with each request; none is detected. */
    public static String network = "";
    /** The home panel's title: the "title" of the backend's start-up config (UpdateConfig). */
    public static String homeTitle;

    public static String deviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVisitorId() {
        return deviceId();
    }

    /** Keeps the signed-in uid and token, in memory and in the store for the next start. */
    public static void setCredential(int uid, String token) {
        credential.errorCode = uid;
        credential.errorMessage = token;
        KeyValueStore.edit().putInt("mmkv_credential_uid", uid).putString("mmkv_credential_token", token).apply();
    }

    public static void login(int uid, String token) {
        setCredential(uid, token);
    }
}
