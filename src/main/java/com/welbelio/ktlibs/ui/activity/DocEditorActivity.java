package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import image.CompressOptions;

import listeners.EditorListener;

import base.BaseActivity;

import handlers.BackPressCallback;

import analytics.Analytics;
import common.Timing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.I0_2;

import chooser.ChooserState;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import editor.DocEditorView;
import editor.EditorClient;

import global.AppGlobals;

import utils.PickerUtils;

import events.EditorEvent;

import java.util.List;

import files.FileInfoFactory;

import text.StringConcatHelper;

import toast.ToastUtils;

import widget.WidgetManagerClient;

public final class DocEditorActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public String editorUrl;
    public String fileSavePath;
    public int fileSize;
    public BackPressCallback backCallback;

    public final EditorListener editorListener = new EditorListener(4);
    public DocEditorView editorView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List selection;
        DocEditorView view = this.editorView;
        if (view != null) {
            ChooserState chooserState = view.chooser;
            ValueCallback callback = (ValueCallback) chooserState.callback;
            if (requestCode == 101 && callback != null) {
                if (resultCode != -1 || intent == null) {
                    callback.onReceiveValue(null);
                    chooserState.callback = null;
                    return;
                }
                try {
                    I0_2.r(AppGlobals.application);
                } catch (Exception ignored) {
                    // a failed initialization does not stop the file selection
                }
                selection = PickerUtils.getSelection(intent);
                CompressOptions compressOptions = new CompressOptions(2);
                compressOptions.maxWidth = 1920;
                compressOptions.quality = 80;
                Uri[] uris = PickerUtils.toUris(selection, compressOptions,
                        ((DocEditorView) chooserState.editorView).activity);
                ((ValueCallback) chooserState.callback).onReceiveValue(uris);
                chooserState.callback = null;
                return;
            }
            chooserState.callback = null;
        }
    }

    public final void showEditor() {
        if (this.editorView == null) {
            createEditor();
        }
        String fileName = FileInfoFactory.create(this.fileSavePath).getFileName(null);
        DocEditorView view = this.editorView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        WebView webView = this.editorView;
        if (webView != null) {
            webView.onResume();
        }
        DocEditorView editor = this.editorView;
        if (editor != null) {
            String url = this.editorUrl;
            String savePath = this.fileSavePath;
            int size = this.fileSize;
            Logger2.debug(StringConcatHelper.concat("DocEditorView.editor_url= ", url));
            Logger2.debug("DocEditorView.file_name= " + fileName);
            Logger2.debug("DocEditorView.save_filepath= " + savePath);
            editor.fileName = fileName;
            editor.savePath = savePath;
            editor.fileSize = size;
            editor.fileType = d_2.n(fileName);
            // strip the "last_open:" prefix and remember whether it was there
            editor.currentUrl = url.startsWith("last_open:") ? url.substring(10) : url;
            editor.lastOpen = url.startsWith("last_open:");
            editor.loadUrl(editor.currentUrl);
            d_2.y(new EditorEvent(editor.currentUrl, editor.fileName, editor.savePath, editor.fileSize));
            PickerUtils.recordOpen(editor.fileType, editor.currentUrl);
            Analytics.logEvent("\u6253\u5f00\u7f16\u8f91\u5668");
            Timing.startTime = System.currentTimeMillis();
        }
    }

    public final void createEditor() {
        DocEditorView createEditorView = new DocEditorView(this);
        createEditorView.lastOpen = false;
        createEditorView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // create editor client
        EditorClient editorClient = new EditorClient(createEditorView);
        createEditorView.editorClient = editorClient;

        // create widget manager client
        WidgetManagerClient widgetManagerClient = new WidgetManagerClient(createEditorView);
        createEditorView.widgetManagerClient = widgetManagerClient;

        ChooserState chooserState = new ChooserState(createEditorView);
        createEditorView.chooser = chooserState;

        createEditorView.setKeepScreenOn(true);

        WebSettings curSettings = createEditorView.getSettings();
        curSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        curSettings.setJavaScriptEnabled(true);
        curSettings.setDomStorageEnabled(true);
        curSettings.setDatabaseEnabled(true);
        curSettings.setAllowFileAccess(true);
        curSettings.setTextZoom(100);

        if (Logger2.isDebug()) {
            curSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            curSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            WebView.setWebContentsDebuggingEnabled(false);
        }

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

        if (this.editorUrl == null || this.fileSavePath == null) {
            ToastUtils.showError(2131821362, null);
            finish();
            return;
        } else {
            this.backCallback = new BackPressCallback(DEFAULT_VALUE, this);

            getOnBackPressedDispatcher().addCallback(
                    this,
                    this.backCallback);

            createEditor();
        }

        showEditor();
    }

    @Override
    public final void onDestroy() {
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

        DocEditorView view = this.editorView;
        if (view != null) {
            Logger2.debug("clearSession");

            c_2.x("DocEditorView_SESSION");

            // clear
            view.activity = null;
            view.session = null;
            view.currentUrl = null;
            view.chooser.callback = null;
            view.destroy();
        }
        this.editorView = null;

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // update data
        this.editorUrl = intent.getStringExtra("editor_url");
        this.fileSavePath = intent.getStringExtra("file_save_path");
        this.fileSize = intent.getIntExtra("file_size",
                DEFAULT_VALUE);
        Logger2.debug("DocEditorActivity.onNewIntent, " + this.editorUrl);

        showEditor();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // save data
        bundle.putString("editor_url", this.editorUrl);
        bundle.putString("file_save_path",
                this.fileSavePath);
        bundle.putInt("file_size", this.fileSize);
    }
}
