/*
 * Shows a titled web page, such as the agreement and privacy pages opened from the login screen,
 * inside its own WebView. The title and base URL come from the intent extras title and url, and
 * formatUrl adds the app channel as a c query parameter before loading.
 */
package com.velritec.pdf;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.utils.StatusBarUtil;

import java.util.Objects;

public class YinsiWebViewActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;

    /**
     * Appends the query without checking for an existing one: a page path with channel abc becomes
     * page?c=abc, and a null url gives null?c=abc because StringBuilder writes null as text.
     */
    public String formatUrl(String url) {
        StringBuilder ret = new StringBuilder();
        String channel = AppUtil.getAppChannel();
        ret.append(url);
        ret.append("?c=");
        ret.append(channel);
        return ret.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi_web_view);

        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();

        String title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.title)).setText(title);


        findViewById(R.id.back).setOnClickListener(v -> finish());

        WebView webView = (WebView) findViewById(R.id.webView);
        String url = formatUrl(getIntent().getStringExtra("url"));

        webView.loadUrl(url); // 加载链接
        Log.d("YinsiWebViewActivity", url);

        webView.getSettings().setBuiltInZoomControls(false); // 关闭缩放

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 允许JS自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Process-wide static switch that affects every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false);


        // 在当前WebView内打开链接
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView加载新的链接
                return true; // 返回true表示OverrideUrl已被处理
            }
        });
    }
}
