package util;

import app.media.files.FileInfoFactory;
import app.media.files.FileUtils;

import json.JsonParser;

import app.storage.KeyValueStore;

import app.dialogs.LoadingDialog;

import base.BaseActivity;

import config.AppContext;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.priratra.globallibs.file.FileInfo;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;


public abstract class AppUtils {
    public static final JsonParser helper = new JsonParser(19);

    public static boolean isEmpty(String value) {
        if (value == null) {
            return true;
        }
        return value.length() == 0;
    }

    public static void shareFileUri(Activity mActivity, Uri uri) {
        // Fails with a ClassCastException unless the activity is a BaseActivity
        BaseActivity baseActivity = (BaseActivity) mActivity;
        LoadingDialog.dismissLater();

        Intent shareIntent = new Intent();
        FileInfo fi = FileInfoFactory.fromUri(uri);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        shareIntent.setType(fi.mimeType);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(shareIntent, null);


        List<ResolveInfo> resInfoList =
                mActivity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mActivity.grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        mActivity.startActivityForResult(chooser, 1234);
    }

    public static void shareFilePath(Activity mActivity, File f) {
        shareFileUri(mActivity, FileUtils.getShareUri(f));
        BaseActivity baseActivity = (BaseActivity) mActivity;
        LoadingDialog.dismissLater();
    }



    public static Context wrapContext(Context con) {
        if (AppContext.context == null) {
            AppContext.context = con;
        }

        String lang = KeyValueStore.getString("user_selected_language");
        if (isEmpty(lang)) {
            return con;
        }
        Logger2.info("LanguageUtil.wrapContext: " + lang);
        // 目标语言locale
        Locale locale = new Locale(lang);
        // 创建Configuration
        Resources res = con.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            con = con.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return con;
    }

    // Removes characters that are not allowed in file names and keeps at most 200 characters
    public static String sanitizeFileName(String name) {
        name = Pattern.compile("[/\\\\:*?\"<>|\\p{Cc}\\u0000\\s#%&{}^~\\[\\]]").matcher(name).replaceAll("");
        if (name.length() > 200) {
            name = name.substring(0, 200);
        }
        return name;
    }
}
