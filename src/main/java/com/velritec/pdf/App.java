/*
 * Sets up process-wide state once at application start, before any screen runs. It prepares
 * PdfBox, fills static fields on AppContext, AppConfig and Logger2, and resolves the app id,
 * channel, nation, language, stored credential and package details. Sources are manifest
 * meta-data, KeyValueStore and system services. Channel and nation are written to KeyValueStore on
 * the first launch that finds them, so later launches read the stored value. Order matters:
 * initAssets runs first, the context fields are set before the lookups that read them, and the
 * channel is resolved before UMConfigure.preInit uses it.
 */
package com.velritec.pdf;

import analytics.Analytics;

import config.AppContext;
import helpers.LocaleHelper;

import app.config.AppConfig;

import json.JsonParser;

import logging.Logger2;

import app.storage.KeyValueStore;

import app.account.AccountManager;

import app.data.ErrorInfo;

import util.AppUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.umeng.commonsdk.UMConfigure;

import wechat.ShareConfig;

public final class App extends Application {
    /**
     * Both statics stay null until onCreate assigns them.
     */
    public static App instance;
    public static Context context;

    /**
     * This calls super.onCreate, so it must run exactly once, at the start of onCreate. It also
     * readies PdfBox-Android's resources (its asset manager) before any later step can read it.
     */
    public final void initAssets() {
        super.onCreate();
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(getApplicationContext());
    }

    @Override // android.app.Application
    public final void onCreate() {
        initAssets();
        // the in-house library's screens and tasks read the application context and version from AppInfo
        com.priratra.globallibs.AppInfo.init(this);
        AppContext.configFileName = "pdf.json";
        AppConfig.resetOldAccount = true;
        AppConfig.editorId = 9;
        AppConfig.debug = false;
        AppConfig.enabled = true;
        CustomerServiceActivity.showOnlineService = false;
        // Each of these maps gets only a "default" entry here.
        AppContext.userAgreementUrls.put("default", "http://www.docapp.example/yinsi/pdfyonghu.html");
        AppContext.privacyUrls.put("default", "http://www.docapp.example/yinsi/pdfyinsi.html");
        AppContext.memberUrls.put("default", "http://www.docapp.example/yinsi/pdfhuiyuan.html");
        Logger2.jsonParser = new JsonParser(10);
        Logger2.shareConfig = new ShareConfig(9);
        Logger2.sXparser = new JsonParser(13);
        AppContext.application = this;
        instance = this;
        Context appContext = getApplicationContext();
        AppContext.context = appContext;
        context = appContext;
        // APP_ID from the manifest meta-data also serves as appKey and projectKey.
        AppContext.appId = Logger2.getMetaData(appContext, "APP_ID");
        AppContext.appKey = AppContext.appId;
        AppContext.projectKey = AppContext.appId;
        String channel;
        // A stored channel wins over the manifest, so the first channel recorded persists even if
        // APP_CHANNEL later differs; the meta-data value is stored as read, with no emptiness
        // check.
        if (KeyValueStore.hasKey("user_channel")) {
            channel = KeyValueStore.getString("user_channel");
        } else {
            String channelMeta = Logger2.getMetaData(appContext, "APP_CHANNEL");
            KeyValueStore.putString("user_channel", channelMeta);
            channel = channelMeta;
        }
        AppContext.channel = channel;
        String nation = "";
        // On a launch with no stored nation, it tries the SIM country first, then the locale's
        // country.
        if (KeyValueStore.hasKey("user_nation")) {
            nation = KeyValueStore.getString("user_nation");
        } else {
            String countryIso = null;
            // Any exception from the telephony lookup is logged and leaves countryIso null, which
            // triggers the locale fallback.
            try {
                countryIso = ((TelephonyManager) appContext.getSystemService("phone")).getSimCountryIso();
            } catch (Exception e) {
                Logger2.logError(e);
            }
            if (TextUtils.isEmpty(countryIso)) {
                Configuration configuration = appContext.getResources().getConfiguration();
                // Below API 24 it reads the single configuration.locale; from 24 it passes the
                // LocaleList to LocaleHelper.getPrimaryLocale. With no SIM and a locale of en_US,
                // this yields "US".
                countryIso = (Build.VERSION.SDK_INT < 24 ? configuration.locale : LocaleHelper.getPrimaryLocale(configuration.getLocales())).getCountry();
            }
            if (!TextUtils.isEmpty(countryIso)) {
                nation = countryIso;
            }
            // An empty nation is not stored, so the lookup runs again on the next launch.
            if (!AppUtils.isEmpty(nation)) {
                KeyValueStore.putString("user_nation", nation);
            }
        }
        AppContext.nation = nation;
        AppContext.icpNumber = Logger2.getMetaData(AppContext.context, "APP_BEIAN");
        // Logging depends only on whether the key exists, not on its value.
        Logger2.enabled = KeyValueStore.hasKey("LOG_ENABLE");
        // A saved user language overrides the system one; otherwise the locale's toString is used,
        // for example "en_US".
        String selectedLanguage = KeyValueStore.getString("user_selected_language");
        if (!AppUtils.isEmpty(selectedLanguage)) {
            AppContext.language = selectedLanguage;
        } else {
            Configuration languageConfiguration = AppContext.context.getResources().getConfiguration();
            String systemLanguage = (Build.VERSION.SDK_INT < 24 ? languageConfiguration.locale : LocaleHelper.getPrimaryLocale(languageConfiguration.getLocales())).toString();
            AppContext.language = systemLanguage;
        }
        Logger2.logInfo("AppInfo.appLanguage = " + AppContext.language);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = 0;
        // The uid is read directly from MMKV with a default of 0, and the token comes from the
        // same store.
        errorInfo.errorCode = KeyValueStore.getMmkv().getInt("mmkv_credential_uid", 0);
        errorInfo.errorMessage = KeyValueStore.getString("mmkv_credential_token");
        AppContext.credential = errorInfo;
        // If the package lookup fails, the version and name fields stay unset, but startup
        // continues.
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            AppContext.versionName = packageInfo.versionName;
            AppContext.versionCode = packageInfo.versionCode;
            AppContext.appName = appContext.getApplicationInfo().loadLabel(packageManager).toString();
            AppConfig.appName = AppContext.appName;
            AppContext.packageName = appContext.getPackageName();
        } catch (Exception e) {
            Logger2.logError(e);
        }
        JsonParser jsonParser = Logger2.jsonParser;
        jsonParser.getClass();
        String umAppKey = Logger2.getMetaData(AppContext.context, "UM_APPKEY");
        // Pre-init happens only outside debug mode and needs the channel resolved above.
        if (!Logger2.isDebugMode()) {
            UMConfigure.preInit(AppContext.context, umAppKey, AppContext.channel);
        }
        AppConfig.fakeChannels.contains(AppContext.channel);
        // Account configuration loads last, after every AppContext field above has been assigned.
        AccountManager.getInstance().loadConfig();
    }
}
