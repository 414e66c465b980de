package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import E3.ActionClickListener;

import E4.PickerOptions;

import M5.FileChooserClient;

import base.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelio.ktlibs.R;

import d4.DeviceInfo;

import e1.ChatUrlBuilder;

import f4.AppManager;

import h2.FilePicker;

import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;
import l4.UserInfo;

import org.json.JSONException;

import p4.Utils;
import p4.WebViewHelper;

/**
 * Chat screen hosted in a WebView, with file uploads from the page routed through
 * onActivityResult.
 */
public class ChatActivity extends BaseActivity {

    private static final int FILE_CHOOSER_REQUEST = 1101;

    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(Utils.wrapContext(newBase));
    }

    /**
     * The in-app chat opens when the "wxkf" value is missing, blank or unreadable, or when
     * Utils.isPluginMissing() is true. Otherwise the value goes to UrlOpener instead.
     */
    public static void openChat(Activity activity) {
        AppConfig appConfig = AppManager.getInstance().config;
        String wxkfAppid;
        try {
            wxkfAppid = appConfig.configJson.getString("wxkf");
        } catch (JSONException e) {
            Logger2.logError(e);
            wxkfAppid = null;
        }
        if (!Utils.isNotBlank(wxkfAppid) || Utils.isPluginMissing()) {
            activity.startActivity(new Intent(activity, ChatActivity.class));
        } else {
            N6.UrlOpener.open(wxkfAppid);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427357);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new ActionClickListener(3, this));

        HashMap<String, String> params = new HashMap<>();
        AppManager.getInstance().getClass();
        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        // A logged-in user is identified by user id, others by device id. For example, appName
        // "Demo" and OS version "13" give the visitor_name "Demo-13".
        params.put("visitor_id", userInfo != null ? String.valueOf(userInfo.id) : DeviceInfo.getDeviceId());
        params.put("visitor_name", DeviceInfo.appName + "-" + DeviceInfo.getOsVersion());

        String url = ChatUrlBuilder.instance().build(params);
        Logger2.debug("chat url : " + url);

        webView = findViewById(R.id.chat_web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FileChooserClient(1, this));
        webView.loadUrl(url);

        // This switch applies to every WebView in the process, not just this one.
        if (Logger2.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebViewHelper.apply(webView);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result with no pending callback, still clears the callback.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            filePathCallback = null;
            return;
        }

        // The callback gets at most one value and is cleared on every path, so a stale one is
        // never reused.
        if (resultCode == RESULT_OK && data != null) {
            List results = FilePicker.getResults(data);
            PickerOptions options = new PickerOptions(2);
            options.maxSize = 1000;
            options.quality = 80;

            Uri[] uris = FilePicker.toUris(results, options, this);
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else {
            filePathCallback = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Loading and page scripts are stopped, then the view is detached from its parent before
        // destroy(). The field is nulled so later calls skip this block.
        if (webView != null) {
            webView.stopLoading();
            webView.evaluateJavascript("window.stop();", null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }

        if (filePathCallback != null) {
            filePathCallback = null;
        }
        super.onDestroy();
    }
}
