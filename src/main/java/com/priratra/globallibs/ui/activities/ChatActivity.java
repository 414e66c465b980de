/*
 * Opens a support chat web page in a WebView, with a query string that identifies the visitor, and
 * hands back files the page asks for. onCreate builds the URL from the account or visitor id plus
 * the app name and version, then loads it. onActivityResult answers the pending filePathCallback
 * with compressed image Uris or null, then clears it.
 */
package com.priratra.globallibs.ui.activities;

import app.picturelist.DispatchClickListener;

import base.BaseActivity;

import app.editor.EditorChromeClient;

import app.data.UserInfo;

import util.AppUtils;
import helper.CharTable;

import app.account.AccountManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.ImageCompressOptions;

import java.util.HashMap;
import java.util.List;

import app.cursor.CursorUtils;

import logging.Logger2;

import app.core.dispatch.TaggedHandler;
import app.server.TaskClient;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountFlowHandler;

import config.AppContext;

public class ChatActivity extends BaseActivity {
    /** Read by the screen's listeners before they act; holds no state. */
    public static int placeholder;
    /**
     * Pending answer to a file request from the page. It must be answered once and then cleared,
     * and every path in onActivityResult does both.
     */
    public ValueCallback filePathCallback;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for any other request, or with no pending callback, answers any pending
        // callback with null, drops it and stops.
        if (requestCode != 1101 || filePathCallback == null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
            return;
        }

        // Only request 1101 returning RESULT_OK with data delivers files. A cancel still answers
        // null, so the pending request is closed.
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> fileUris = CursorUtils.extractFiles(data);
            // Picked images are compressed with maxSize 1000 and quality 80 before their Uris
            // reach the page.
            ImageCompressOptions options = new ImageCompressOptions(1);
            options.maxSize = 1000;
            options.quality = 80;
            Uri[] uris = CursorUtils.compressImages(fileUris, options, this);
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        findViewById(R.id.iv_back)
                .setOnClickListener(new DispatchClickListener(2, this));

        // 1. 准备参数
        HashMap<String, String> params = new HashMap<>();

        UserInfo user = (UserInfo) AccountManager.getInstance().memberInfo;
        // A logged-in user is identified by the numeric userId; otherwise the app's visitor id is
        // used.
        String userId = user == null ? AppContext.getVisitorId() : String.valueOf(user.userId);
        params.put("visitor_id", userId);

        // 2. 准备用户名
        String username = AppContext.appName;
        String versionStr = AppContext.versionName;
        // For app name "App" and version "1.2", the visitor name is "App-1.2".
        String visitorName = username + "-" + versionStr;
        params.put("visitor_name", visitorName);

        // 3. 获取附加参数
        TaskClient.getInstance();
        TaggedHandler flowHandler = (TaggedHandler) AccountFlowHandler.getNetworkInstance().target;
        // Common parameters are merged into the same map before it becomes the query string
        // appended after "?".
        flowHandler.addCommonParams(params);
        String queryParams = flowHandler.buildQueryString(params);

        // 4. 拼接最终URL
        String baseUrl = "https://www.chat-service.example/chat/kefuchat.html?";
        String targetUrl = baseUrl + queryParams;
        Logger2.debug("chat url : " + targetUrl);

        WebView webView = findViewById(R.id.webView);

        // The page gets JavaScript and DOM storage. A plain WebViewClient keeps link navigation
        // inside this WebView.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new EditorChromeClient(2, this));
        webView.loadUrl(targetUrl);
        if (Logger2.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // reading the table makes sure CharTable is initialized
        char[] chars = CharTable.CHARS;
        // Release builds turn off saved passwords and remote debugging; debug builds already
        // enabled debugging above.
        if (!Logger2.isDebug()) {
            webView.getSettings().setSavePassword(false);
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }
}
