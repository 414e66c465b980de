/*
 * Hosts a WebView document editor. onCreate takes the editor URL, save path and size from the
 * launching intent, or from a restored bundle. If either string is missing it shows an error toast
 * and finishes; otherwise createEditor builds the view once and showEditor pushes the document
 * fields into it and loads the page. onNewIntent reuses the same view for another document, and
 * onActivityResult answers the page's file chooser with compressed image URIs. The fields
 * editorUrl, fileSavePath and fileSize are the shared state, and onSaveInstanceState writes them
 * under the same keys onCreate reads back.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import app.api.ImageCompressOptions;

import app.doc.DocEditorListener;

import base.BaseActivity;

import app.picturelist.BackPressCallback;

import analytics.Analytics;
import app.timing.AppTimer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.doc.SessionSaveTask;

import app.web.ApiClient;

import app.media.files.FileUtils;
import app.storage.KeyValueStore;

import app.editor.EditorView;
import app.editor.EditorJsBridge;


import app.cursor.CursorUtils;


import java.util.List;

import app.media.files.FileInfoFactory;


import toast.ToastUtils;

import app.controller.ViewModelProvider;

public final class DocEditorActivity extends BaseActivity implements DocEditorListener {

    /**
     * Fallback for file_size when neither the intent nor the bundle carries it, so a missing size
     * becomes 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public String editorUrl;
    public String fileSavePath;
    public int fileSize;
    public BackPressCallback backCallback;

    /**
     * Refers to this activity itself; createEditor hands it to the view so editor events come back
     * through the DocEditorListener methods.
     */
    public final DocEditorListener editorListener = this;
    public EditorView editorView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List selection;
        EditorView view = this.editorView;
        if (view != null) {
            ApiClient chooserState = view.fileChooserHolder;
            ValueCallback callback = (ValueCallback) chooserState.callback;
            if (requestCode == 101 && callback != null) {
                if (resultCode != -1 || intent == null) {
                    callback.onReceiveValue(null);
                    chooserState.callback = null;
                    return;
                }
                try {
                    // (the older build initialised a library here; the program's editor has no such step)
                } catch (Exception ignored) {
                    // a failed initialization does not stop the file selection
                }
                // The picked URIs are compressed to a maximum size of 1920 at quality 80, using
                // the view owner's activity, before the page receives them.
                selection = CursorUtils.getUris(intent);
                ImageCompressOptions compressOptions = new ImageCompressOptions(1);
                compressOptions.maxSize = 1920;
                compressOptions.quality = 80;
                Uri[] uris = CursorUtils.compressImages(selection, compressOptions,
                        ((EditorView) chooserState.owner).activity);
                ((ValueCallback) chooserState.callback).onReceiveValue(uris);
                chooserState.callback = null;
                return;
            }
            // Any other request code still drops a pending callback without answering it.
            chooserState.callback = null;
        }
    }

    /**
     * Creates the view on demand, makes it visible and resumes it, then copies the current
     * document fields into it. editorUrl must be non-null here, and both callers check it before
     * calling. The file name comes from the save path, not from the URL.
     */
    public final void showEditor() {
        if (this.editorView == null) {
            createEditor();
        }
        String fileName = FileInfoFactory.create(this.fileSavePath).getFileName(null);
        EditorView view = this.editorView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // EditorView is a WebView, so onResume undoes any earlier pause of its page.
        WebView webView = this.editorView;
        if (webView != null) {
            webView.onResume();
        }
        EditorView editor = this.editorView;
        if (editor != null) {
            String url = this.editorUrl;
            String savePath = this.fileSavePath;
            int size = this.fileSize;
            Logger2.debug("DocEditorView.editor_url= " + url);
            Logger2.debug("DocEditorView.file_name= " + fileName);
            Logger2.debug("DocEditorView.save_filepath= " + savePath);
            editor.fileName = fileName;
            editor.tempTitle = savePath;
            editor.fileSize = size;
            editor.docType = FileUtils.getFileType(fileName);
            // strip the "last_open:" prefix and remember whether it was there
            editor.docPath = url.startsWith("last_open:") ? url.substring(10) : url;
            // For "last_open:abc", docPath becomes "abc" and lastOpen is true; for "abc", docPath
            // stays "abc" and lastOpen is false. The value 10 is the length of the prefix.
            editor.lastOpen = url.startsWith("last_open:");
            // The stripped path is both loaded and posted in a SessionSaveTask together with the
            // name, temp title and size, so the saved session matches what is shown.
            editor.loadUrl(editor.docPath);
            Logger2.post(new SessionSaveTask(editor.docPath, editor.fileName, editor.tempTitle, editor.fileSize));
            CursorUtils.saveRecent(editor.docType, editor.docPath);
            Analytics.logEvent("\u6253\u5f00\u7f16\u8f91\u5668");
            // Stamps the moment the editor opened in the shared AppTimer.
            AppTimer.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds a full-screen EditorView, configures its WebSettings and attaches it to the layout
     * container. Only onCreate and showEditor call it, and each does so only while editorView is
     * null.
     */
    public final void createEditor() {
        EditorView createEditorView = new EditorView(this);
        createEditorView.lastOpen = false;
        createEditorView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // create editor client
        EditorJsBridge editorClient = createEditorView.jsBridge;
        // getClass() throws NullPointerException if the view has no jsBridge, so a view without it
        // fails here at creation.
        editorClient.getClass();

        // create widget manager client
        ViewModelProvider widgetManagerClient = createEditorView.userLeaveHandler;
        // Same check for userLeaveHandler.
        widgetManagerClient.getClass();

        ApiClient chooserState = createEditorView.fileChooserHolder;
        // Starts with no pending chooser, so onActivityResult answers nothing until the page asks.
        chooserState.callback = null;

        createEditorView.setKeepScreenOn(true);

        WebSettings curSettings = createEditorView.getSettings();
        // Mixed content is refused while JavaScript, DOM storage, database and file access are
        // enabled. Text zoom is fixed at 100 so system font scaling does not resize the page.
        curSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        curSettings.setJavaScriptEnabled(true);
        curSettings.setDomStorageEnabled(true);
        curSettings.setDatabaseEnabled(true);
        curSettings.setAllowFileAccess(true);
        curSettings.setTextZoom(100);

        // Debug builds bypass the cache and enable remote debugging; other builds use the default
        // cache with debugging off. The debugging switch is static and applies to every WebView in
        // the process.
        if (Logger2.isDebug()) {
            curSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            curSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // The field is set before addView reads it.
        editorView = createEditorView;
        createEditorView.setActivity(this);
        createEditorView.setListener(editorListener);

        ((ViewGroup) findViewById(2131231051))
                .addView(editorView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(2131427364);

        // A null bundle means a fresh launch, so values come from intent extras; otherwise they
        // come from the saved state.
        if (bundle == null) {
            this.editorUrl = getIntent()
                    .getStringExtra("editor_url");
            this.fileSavePath = getIntent()
                    .getStringExtra("file_save_path");
            this.fileSize = getIntent()
                    .getIntExtra("file_size",
                            DEFAULT_VALUE);
        } else {
            this.editorUrl = bundle.getString("editor_url");
            this.fileSavePath = bundle.getString("file_save_path");
            this.fileSize = bundle.getInt("file_size",
                    DEFAULT_VALUE);
        }
        Logger2.debug("DocEditorActivity.onCreate, " + this.editorUrl);

        // Returning here keeps showEditor from ever seeing a null URL.
        if (this.editorUrl == null || this.fileSavePath == null) {
            ToastUtils.showError(2131821362, null);
            finish();
            return;
        } else {
            // Registered with this activity as lifecycle owner, so the dispatcher drops it when
            // the activity is destroyed.
            this.backCallback = new BackPressCallback(5, this);

            getOnBackPressedDispatcher().addCallback(
                    this,
                    this.backCallback);

            // Because the view now exists, showEditor below does not create a second one.
            createEditor();
        }

        showEditor();
    }

    @Override
    public final void onDestroy() {
        // The view is removed from its parent before it is destroyed. The instanceof check covers
        // a parent that is null or is not a ViewGroup.
        ViewParent parent = null;
        if (this.editorView != null) {
            parent = this.editorView.getParent();
        }
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            viewGroup.removeView(this.editorView);
        }

        EditorView view = this.editorView;
        if (view != null) {
            Logger2.debug("clearSession");

            // Removes the stored session entry, so a closed editor leaves no session behind.
            KeyValueStore.remove("DocEditorView_SESSION");

            // clear
            view.activity = null;
            // References are cleared before destroy() so the destroyed view keeps no links to this
            // activity or its pending chooser.
            view.tempTitle = null;
            view.docPath = null;
            view.fileChooserHolder.callback = null;
            view.destroy();
        }
        // Nulling the field means any later showEditor would build a fresh view.
        this.editorView = null;

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return the newest intent.
        setIntent(intent);

        // update data
        String newUrl = intent.getStringExtra("editor_url");
        // An intent without editor_url is ignored, and the current document stays open.
        if (newUrl == null) {
            return;
        }
        this.editorUrl = newUrl;
        // Path and size are replaced together with the URL; a missing size falls back to 0.
        this.fileSavePath = intent.getStringExtra("file_save_path");
        this.fileSize = intent.getIntExtra("file_size",
                DEFAULT_VALUE);
        Logger2.debug("DocEditorActivity.onNewIntent, " + this.editorUrl);

        // Loads the new document into the existing view.
        showEditor();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // save data
        bundle.putString("editor_url", this.editorUrl);
        // Same keys that onCreate reads on restore.
        bundle.putString("file_save_path",
                this.fileSavePath);
        bundle.putInt("file_size", this.fileSize);
    }
}
