package logging;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;
import config.AppContext;
import json.JsonParser;

/**
 * The app's log and its small process-wide helpers: the main-thread and background runners, the
 * manifest meta-data reader and the build and region flags that screens ask about.
 */
public final class Logger2 {
    private static final String TAG = "PDF";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    /** Logging is on when the LOG_ENABLE key is stored (set in App.onCreate) or the build is debuggable. */
    public static boolean enabled;
    public static JsonParser jsonParser;
    public static JsonParser sXparser;
    public static Object fileLoader;
    /** The WeChat share setup; AccountManager.initSdk registers the WeChat API only when it is set. */
    public static Object shareConfig;

    private static boolean loggable() {
        return enabled || isDebug();
    }

    public static void log(String msg) {
        if (loggable()) Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        if (loggable()) Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object... parts) {
        if (loggable()) Log.i(TAG, TextUtils.join(" ", parts));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String format, Object... args) {
        log(String.format(format, args));
    }

    public static void warn(String msg) {
        if (loggable()) Log.w(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        if (loggable()) Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    /** Clears nothing but marks a fresh request in the log. */
    public static void reset() {
        log("----");
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static Object wrapProxy(Class<?> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }

    // ---- threads

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void post(Activity activity, Runnable r) {
        activity.runOnUiThread(r);
    }

    public static void runOnUi(Activity activity, Runnable r) {
        activity.runOnUiThread(r);
    }

    public static void runOnActivity(Activity activity, Runnable r) {
        activity.runOnUiThread(r);
    }

    public static void postDelayed(long delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void runDelayed(long delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void schedule(long delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }

    public static void runInBackground(Runnable r) {
        background.execute(r);
    }

    /** Hands a permission result on; it arrives on the main thread and is handled there at once. */
    public static void dispatch(Runnable permissionResult) {
        permissionResult.run();
    }

    public static void handlePermissions(Runnable permissionResult) {
        dispatch(permissionResult);
    }

    /** Nothing to start beyond the main-thread handler, which exists from class load. */
    public static void ensureStarted() {
    }

    // ---- app info

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.get(key) == null) return null;
            return String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "other";
        }
    }

    public static boolean isDebug() {
        Context context = AppContext.context;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getAppName() {
        return AppContext.appName;
    }

    public static String displayText() {
        return AppContext.appName;
    }

    public static String getVersionName() {
        return AppContext.versionName;
    }

    public static String getAppInfo() {
        return AppContext.appName + " " + AppContext.versionName + "(" + AppContext.versionCode + ") " + AppContext.channel;
    }

    /** The login consent box starts unticked. */
    public static Boolean currentValue() {
        return Boolean.FALSE;
    }

    // ---- region and build flags

    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(AppContext.nation);
    }

    /** The global build: outside China, with the global editor fonts and the in-app feedback page. */
    public static boolean isGlobal() {
        return !isChinaRegion();
    }

    public static boolean useFeedbackPage() {
        return isGlobal();
    }

    public static boolean shouldUseFeedback() {
        return useFeedbackPage();
    }

    /** The ICP filing line shows only when the manifest gives a filing number. */
    public static boolean isIcpHidden() {
        return TextUtils.isEmpty(AppContext.icpNumber);
    }

    /** The storage-permission explanation is shown with the system prompt in China only. */
    public static boolean isDialogSuppressed() {
        return isGlobal();
    }

    public static boolean isAnalyticsDisabled() {
        return isDebugMode();
    }

    /** Free mode: the app runs with membership turned off. */
    public static boolean isFreeMode() {
        return !AppConfig.enabled;
    }

    /** The purchase check is skipped (stays locked) while membership is turned off. */
    public static boolean isBlocked() {
        return isFreeMode();
    }

    /** The VIP label shows the plain "VIP" text in the global build. */
    public static boolean useSimpleLabel() {
        return isGlobal();
    }

    /** No setting asks for the guide again: LauncherCallback tells a first start by its notFirst flag. */
    public static boolean shouldShowGuide() {
        return false;
    }

    public static boolean isStorageReady() {
        if (Build.VERSION.SDK_INT >= 30) return Environment.isExternalStorageManager();
        Context context = AppContext.context;
        return context != null && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
