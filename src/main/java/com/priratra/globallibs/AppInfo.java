package com.priratra.globallibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.Locale;
import java.util.UUID;

/**
 * What the library knows about the app it runs in, filled once by init from the Application.
 */
public class AppInfo {
    public static Context appContext;
    public static String appVersion = "";
    public static String appBuildNumber = "";
    public static String appChannel = "";
    public static String appLanguage = "";
    public static String appCountry = "";

    private static String uuid;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        try {
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersion = pi.versionName;
            appBuildNumber = Integer.toString(pi.versionCode);
        } catch (Exception e) {
            appVersion = "unknown";
            appBuildNumber = "unknown";
        }
        appChannel = AppUtil.getAppChannel(appContext);
        Locale locale = Locale.getDefault();
        appLanguage = locale.getLanguage();
        appCountry = locale.getCountry();
    }

    /**
     * A random id made on the first call and kept in the app's preferences, so it stays the same
     * for this installation.
     */
    public static synchronized String getUUID() {
        if (uuid == null) {
            SharedPreferences sp = appContext.getSharedPreferences("globallibs", Context.MODE_PRIVATE);
            uuid = sp.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }
}
