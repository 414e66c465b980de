/*
 * Sets up process-wide state once, before any activity. It fixes the myfiles path, analytics, OCR
 * cropping, AppInfo, light mode and PDFBox resources, loads the stored token and uid into
 * Constants, and creates and registers the WXAPIFactory API object. Analytics initialization is
 * then done at once when isGooglePlay() is true, and otherwise only when the stored uminit setting
 * allows it.
 */
package com.velritec.pdf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatDelegate;

import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.ocr.OcrLibs;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

public class MyApplication extends Application {

    public static String path;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same files dir plus "/myfiles/" folder that the activities build by hand.
        path = getFilesDir().getAbsolutePath() + "/myfiles/";
        AppUtil.appAnalytics = new AnalyticsSDK();
        OcrLibs.initCroper(this);
        AppInfo.init(this);
        //设置成亮色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The PDFBox Android port needs its resource loader initialized with a context before
        // documents are loaded or written.
        PDFBoxResourceLoader.init(getApplicationContext());

        Constants.loginToken = new UserAuthModel().getToken(this);
        Constants.uid = new UserAuthModel().getUid(this);
        Constants.appContext = getApplicationContext();

        //微信OpenAPI初始化
        Constants.wx_api = WXAPIFactory.createWXAPI(Constants.appContext, "YOUR_WX_APP_ID", true);
        Constants.wx_api.registerApp("YOUR_WX_APP_ID");

        //将该app注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Constants.wx_api.registerApp("YOUR_WX_APP_ID");

            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        com.velritec.androidlibs.AppUtil.preInitUM();

        //GooglePlay不用询问
        if (com.velritec.androidlibs.AppUtil.isGooglePlay()) {
            com.velritec.androidlibs.AppUtil.initUM();
        } else {
            // Without Google Play, initUM runs only when the stored value is exactly "1", which
            // also sets Constants.isUM_init. A null or any other value leaves it uninitialized,
            // although preInitUM has already run.
            String uminit = DataUtil.getSettingNote(getApplicationContext(), "uminit", "uminit");
            if (uminit != null) {
                if (uminit.equals("1")) {
                    Constants.isUM_init = true;
                    com.velritec.androidlibs.AppUtil.initUM();
                }
            }
        }
    }
}
