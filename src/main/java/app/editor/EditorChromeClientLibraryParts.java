/*
 * Handles three WebView callbacks (prompt, progress and title) for the BrowserWebView held in
 * owner, and acts only while mode is 3. In any other mode every callback does nothing. Each
 * handler casts owner to BrowserWebView. The prompt and title handlers lock on its controller
 * before they touch the controller's activity or title bar.
 */
package app.editor;

import app.background.BackgroundTask;
import app.browser.BrowserController;
import app.browser.BrowserWebView;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * Library branches split out of EditorChromeClient (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * Mode 3 is a payment SDK's in-app browser (its prompt, progress and title handling); nothing in the app installs it.
 */
final class EditorChromeClientLibraryParts {
    int mode = 3;
    Object owner;

    /**
     * In mode 3 this returns true, so the WebView shows no prompt dialog of its own, and every
     * prompt is cancelled whether it matches or not. Other modes return false and leave the prompt
     * to the WebView.
     */
    boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        switch (this.mode) {
            case 3:
                Object obj = ((BrowserWebView) this.owner).controller;
                synchronized (obj) {
                    // Only a message that starts with "<head>" and contains "sdk_result_code:"
                    // posts a BackgroundTask for the controller to the activity's UI thread.
                    if (message.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        BackgroundTask task = new BackgroundTask(9, obj);
                        BrowserController controller = (BrowserController) obj;
                        controller.activity.runOnUiThread(task);
                    }
                    jsPromptResult.cancel();
                }
                return true;
        }
        return false;
    }

    void onProgressChanged(WebView webView, int newProgress) {
        switch (this.mode) {
            case 3:
                BrowserWebView browser = (BrowserWebView) this.owner;
                if (browser.config.showProgress) {
                    // Visibility 4 hides the bar but keeps its space. A progress of 91 hides it,
                    // and 90 shows it again and sets 90.
                    if (newProgress > 90) {
                        browser.progressBar.setVisibility(4);
                    } else {
                        if (browser.progressBar.getVisibility() == 4) {
                            browser.progressBar.setVisibility(0);
                        }
                        browser.progressBar.setProgress(newProgress);
                    }
                } else {
                    browser.progressBar.setVisibility(8);
                }
                break;
        }
    }

    void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            case 3:
                BrowserWebView browser = (BrowserWebView) this.owner;
                Object obj = browser.controller;
                synchronized (obj) {
                    // A title that starts with "http", or that the current URL ends with, stays
                    // off the title bar. For example, "doc.html" on a URL ending in "/doc.html" is
                    // skipped.
                    if (!title.startsWith("http") && !browser.getUrl().endsWith(title)) {
                        ((BrowserController) obj).titleBar.getTitle().setText(title);
                    }
                }
                break;
        }
    }
}
