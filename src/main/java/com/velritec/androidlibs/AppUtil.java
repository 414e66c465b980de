/*
 * Gathers app and device facts for the rest of the app, always through the shared
 * Constants.appContext. The channel, the Google Play check and the two UM start-up calls are
 * passed to the AppUtil in the globallibs package. getConstants builds a string map of package and
 * build details on first use and keeps it in a static field, which getBuildNum reads. getMetaVal
 * instead reads a single application meta-data value for whatever context it is given.
 */
package com.velritec.androidlibs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velritec.pdf.mgr.Constants;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {
    /**
     * Stays null until the first getConstants call fills it; it is never rebuilt after that.
     */
    private static Map<String, String> appConstants;



    static public  String getAppChannel() {
        return com.priratra.globallibs.AppUtil.getAppChannel(Constants.appContext);
    }

    static public  boolean isGooglePlay() {
        return com.priratra.globallibs.AppUtil.isGoogle(Constants.appContext);
    }



    static public  String getBuildNum() {
        return getConstants().get("buildNumber");
    }

    static public  Map<String, String> getConstants() {
        if (appConstants == null) {
            String packageName = "unknown";
            String name = "unknown";
            String version = "unknown";
            String buildNum = "unknown";
            try {
                PackageManager pm = Constants.appContext.getPackageManager();
                packageName =  Constants.appContext.getPackageName();
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                version = pi.versionName;
                buildNum = Integer.toString(pi.versionCode);
                name = Constants.appContext.getApplicationInfo().loadLabel(pm).toString();
            }
            catch (Exception e) {
                // Any exception in the lookups above resets all four values, including a null
                // context or a missing package. So a failure part-way through never leaves real
                // and placeholder fields mixed.
                packageName = "unknown";
                name = "unknown";
                version = "unknown";
                buildNum = "unknown";
            }

            Map<String, String> constants = new HashMap<>();
            // These keys are the names callers look up; for example, getBuildNum reads
            // "buildNumber", which holds versionCode as a decimal string.
            constants.put("deviceId", Build.BOARD);
            constants.put("systemName", "Android");
            constants.put("bundleId", packageName);
            constants.put("systemVersion", Build.VERSION.RELEASE);
            constants.put("appVersion", version);
            constants.put("buildNumber", buildNum);
            constants.put("appName", name);
            constants.put("brand", Build.BRAND);
            constants.put("model", Build.MODEL);
            appConstants = constants;
        }

        return appConstants;
    }

    static public String getMetaVal(final Context context , final String metaKey) {
        // "other" survives only when the package lookup throws NameNotFoundException. A key
        // missing from the meta-data gives null, because Bundle.getString returns null when it has
        // no mapping.
        String ret = "other";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    static public void initUM() {
        com.priratra.globallibs.AppUtil.initUM(Constants.appContext);
    }

    static public void preInitUM() {
        com.priratra.globallibs.AppUtil.preInitUM(Constants.appContext);
    }
}
