package app.controller;

import android.webkit.WebView;

import analytics.Analytics;
import app.dialogs.LoadingProgressDialog;

/**
 * The controller of an editor page: it holds the page, its loading dialog and the prompt it shows,
 * hides the loading dialog when the page is done, and reloads the page when the page or the user
 * asks.
 */
public final class ViewModelProvider {
    public final Object editorView;
    public Object loadingDialog = new LoadingProgressDialog();
    public Object dialog;

    public ViewModelProvider(Object editorView) {
        this.editorView = editorView;
        ((LoadingProgressDialog) loadingDialog).labelRes = com.velritec.pdf.R.string.loading;
    }

    /** Hides the loading dialog. */
    public void reset() {
        ((LoadingProgressDialog) loadingDialog).dismissSafely();
    }

    /** Reloads the page; type tells who asked (reported with the reload). */
    public void reloadWith(int type) {
        reset();
        ((WebView) editorView).reload();
        Analytics.trackFlag("编辑器刷新", String.valueOf(type), true);
    }

    /** Event 1: the user left the app while the page was open; the page stops loading. */
    public void dispatch(int event) {
        if (event == 1) {
            ((WebView) editorView).stopLoading();
        }
    }
}
