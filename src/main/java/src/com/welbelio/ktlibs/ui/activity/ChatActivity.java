/*
 * Opens customer chat, either in WeChat or inside a WebView screen. openChat chooses the route
 * from the app config and WeChat's availability. onCreate builds the chat page address from
 * visitor details plus common network parameters and loads it with JavaScript and DOM storage on.
 * onActivityResult returns picked, compressed images to the pending WebView file-chooser callback.
 * onDestroy takes the WebView down.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import app.picturelist.DispatchClickListener;

import app.api.ImageCompressOptions;

import app.editor.EditorChromeClient;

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

import config.AppContext;

import app.core.dispatch.TaggedHandler;
import com.priratra.globallibs.business.AccountFlowHandler;

import app.account.AccountManager;

import app.cursor.CursorUtils;

import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;
import app.data.UserInfo;

import org.json.JSONException;

import util.AppUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import wechat.WxApiHolder;

public class ChatActivity extends BaseActivity {

    private static final int FILE_CHOOSER_REQUEST = 1101;

    public WebView webView;
    /**
     * Pending file-chooser answer for the page. Each path through onActivityResult and onDestroy
     * leaves it null, so an answer is never reused.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    /**
     * The in-app chat opens when the "wxkf" value is missing, blank or unreadable, or when
     * WeChat is missing. Otherwise WeChat opens the value as its customer-service link.
     */
    public static void openChat(Activity activity) {
        AppConfig appConfig = new AppConfig();
        String wxkfAppid;
        try {
            // getString throws JSONException when the key is absent, which the catch turns into
            // the in-app route.
            wxkfAppid = appConfig.configJson.getString("wxkf");
        } catch (JSONException e) {
            Logger2.logError(e);
            wxkfAppid = null;
        }
        // The null test on WxApiHolder.api must come before isWXAppInstalled so the call is never
        // made on a null API.
        if (wxkfAppid == null || wxkfAppid.trim().isEmpty() || WxApiHolder.api == null || !WxApiHolder.api.isWXAppInstalled()) {
            activity.startActivity(new Intent(activity, ChatActivity.class));
        } else {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            // the config's "wxkf" value is the customer-service link WeChat opens
            req.url = wxkfAppid;
            WxApiHolder.api.sendReq(req);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427357);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new DispatchClickListener(2, this));

        HashMap<String, String> params = new HashMap<>();
        AccountManager.getInstance().getClass();
        UserInfo userInfo = (UserInfo) AccountManager.getInstance().memberInfo;

        // A logged-in member is identified by user id; otherwise the app's visitor id is used. For
        // example, no member gives AppContext.getVisitorId().
        params.put("visitor_id", userInfo != null ? String.valueOf(userInfo.userId) : AppContext.getVisitorId());
        // Joins name and version with a dash, e.g. "Shop" and "2.3.1" give "Shop-2.3.1".
        params.put("visitor_name", AppContext.appName + "-" + AppContext.versionName);

        TaggedHandler urlBuilder = (TaggedHandler) AccountFlowHandler.getNetworkInstance().target;
        // Common parameters go into the same map first, so the query string holds both them and
        // the visitor fields.
        urlBuilder.addCommonParams(params);
        String url = "https://www.chat-service.example/chat/kefuchat.html?" + urlBuilder.buildQueryString(params);
        Logger2.debug("chat url : " + url);

        webView = findViewById(R.id.chat_web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new EditorChromeClient(2, this));
        webView.loadUrl(url);

        if (Logger2.isDebug()) {
            // Remote debugging of web contents is turned on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (!Logger2.isDebug()) webView.getSettings().setSavePassword(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Another request code, or no pending callback, only clears the field and returns.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            filePathCallback = null;
            return;
        }

        if (resultCode == RESULT_OK && data != null) {
            List results = CursorUtils.extractFiles(data);
            ImageCompressOptions options = new ImageCompressOptions(1);
            options.maxSize = 1000;
            options.quality = 80;

            Uri[] uris = CursorUtils.compressImages(results, options, this);
            // The callback is answered once and then cleared; a WebView waiting on a chooser
            // expects exactly one answer.
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else {
            // Cancel or missing data answers null, which the WebView treats as no file chosen.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.evaluateJavascript("window.stop();", null);
            // The WebView is detached from its parent before destroy, since destroy expects a view
            // no longer in the hierarchy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            // Loading a blank page before destroy drops the chat page's content.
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
