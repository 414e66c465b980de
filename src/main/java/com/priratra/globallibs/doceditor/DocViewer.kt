package com.priratra.globallibs.doceditor

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows a document in the online viewer whose address init gets. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class DocViewer(activity: Activity) : WebView(activity) {
    fun init(url: String) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        loadUrl(url)
    }
}
