/*
 * Hosts a document editor in a web view. onCreate binds the layout and reads the editor URL, save
 * path, name, size and PDF Uri from the launching Intent. It tints the top bar by the save path's
 * extension, then picks a WPS-style or in-app editor view from the URL and opens the document in
 * it. The chosen view, kept in webView, also receives pause, resume, activity results and back
 * presses, and onCreate throws rather than leave it null when a required view is missing.
 * handleShareAction maps action strings to coroutine tasks, while header clicks and trial-flag
 * changes go to helpers holding this activity.
 */
package com.velritec.pdf.ui.activity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import config.AppContext;

import base.BaseActivity;

import kotlin.collections.ArraysKt;

import app.capture.EditActivityBinding;

import app.picturelist.ForwardingObserver;

import app.filetypes.FileTypes;


import app.dialog.ProgressDialogHelper;

import app.doc.DocEditorListener;
import app.editor.DocEditorView;

import app.pdf.task.ClickHandler;
import app.pdf.task.EditBannerCheck;
import app.pdf.task.EditCallback;
import app.pdf.task.EditConvertTask;
import app.pdf.task.EditOpenTask;
import app.pdf.task.EditPrintTask;
import app.pdf.task.EditSaveImagesTask;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.pdf.task.PdfMergeItemBinder;

import logging.Logger2;

import app.files.MediaFiles;

import androidx.viewbinding.ViewBindings;

import app.pdf.events.VipStatus;

import app.web.ApiClient;

import app.controller.ViewModelProvider;

import app.editor2.EditorJsBridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
/**
 * Implements DocEditorListener so the editor view, given setListener(this), can call back into
 * this activity.
 */
public final class EditActivity extends BaseActivity implements DocEditorListener {
    /**
     * Stays null until onCreate has found every required child view.
     */
    public EditActivityBinding binding;
    public String editorUrl;
    public String fileSavePath;
    public String fileName;
    public int fileSize;
    public Uri pdfUri;
    /**
     * Starts empty and is replaced with the extension MediaFiles reports for fileSavePath; it
     * decides the top-bar colour.
     */
    public String fileExt = "";
    /**
     * Holds either EditorView type; it is assigned only on onCreate's successful path, and every
     * lifecycle forwarder below dereferences it.
     */
    public DocEditorView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131427360, null, false);
        // missingId is moved to each ID just before that ID is looked up, so when a lookup returns
        // null the exception after the nesting names the view that was absent.
        int missingId = 2131231408;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231408);
        if (titleView != null) {
            missingId = 2131231464;
            TextView actionView = (TextView) ViewBindings.findChildViewById(view, 2131231464);
            if (actionView != null) {
                missingId = 2131231465;
                ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231465);
                if (headerLayout != null) {
                    missingId = 2131231568;
                    View barView = ViewBindings.findChildViewById(view, 2131231568);
                    if (barView != null) {
                        missingId = 2131231744;
                        FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131231744);
                        if (containerLayout != null) {
                            LinearLayout root = (LinearLayout) view;
                            binding = new EditActivityBinding(root, titleView, actionView, headerLayout, barView, containerLayout, 14);
                            setContentView(root);

                            // Missing string extras become empty strings, so the later
                            // concatenation and indexOf calls never see null; fileSize falls back
                            // to 0 and pdfUri may stay null.
                            editorUrl = getIntent().getStringExtra("editorUrl");
                            if (editorUrl == null) editorUrl = "";

                            fileSavePath = getIntent().getStringExtra("fileSavePath");
                            if (fileSavePath == null) fileSavePath = "";

                            fileName = getIntent().getStringExtra("fileName");
                            if (fileName == null) fileName = "";

                            fileSize = getIntent().getIntExtra("fileSize", 0);

                            pdfUri = getIntent().getParcelableExtra("pdfUri");

                            // 使用FileHandler检测文件扩展名
                            fileExt = MediaFiles.INSTANCE.fileInfoOf(fileSavePath).fileExt;

                            String color;
                            // Checked in the order excel, ppt, pdf, with any other extension
                            // getting the fallback colour; for example an extension found in
                            // FileTypes.pptExts yields #AA5252.
                            if (ArraysKt.contains(FileTypes.excelExts, fileExt)) {
                                color = "#40865C";
                            } else if (ArraysKt.contains(FileTypes.pptExts, fileExt)) {
                                color = "#AA5252";
                            } else if (ArraysKt.contains(FileTypes.pdfExts, fileExt)) {
                                color = "#FF6040";
                            } else {
                                color = "#446995";
                            }

                            // Runs after setContentView, so binding.topBar is already attached
                            // when the colour is applied.
                            initStatusBarColor(false, (View) binding.topBar, color);

                            // The banner check runs in the activity's lifecycle scope, so it is
                            // cancelled when the activity is destroyed, and it does not wait for
                            // the editor setup below.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditBannerCheck(this, null));
                            // The progress dialog is shown before the editor view is created and
                            // opened.
                            ProgressDialogHelper.show(this);

                            Logger2.log("getDocEditorView=" + editorUrl);

                            if (editorUrl.indexOf("/weboffice_client/") > 0) {
                                Logger2.log("use DocEditorWpsView");
                                // 配置WPS编辑器视图
                                app.editor2.EditorView wpsView = new app.editor2.EditorView(AppContext.context);
                                wpsView.pageLoaded = false;
                                // -1 for both sizes is MATCH_PARENT, so the view fills the
                                // container frame.
                                wpsView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                                wpsView.jsBridge = new EditorJsBridge(wpsView);
                                wpsView.controller = new ViewModelProvider(wpsView);
                                wpsView.fileChooser = new ApiClient(wpsView);
                                wpsView.setKeepScreenOn(true);
                                WebSettings settings = wpsView.getSettings();
                                // Debug builds enable remote web-contents debugging for every
                                // WebView in the process and use cache mode 2 (LOAD_NO_CACHE);
                                // other builds use -1 (LOAD_DEFAULT).
                                if (Logger2.isDebug()) {
                                    WebView.setWebContentsDebuggingEnabled(true);
                                    settings.setCacheMode(2);
                                } else {
                                    settings.setCacheMode(-1);
                                }
                                // Plain-HTTP subresources are never loaded into a secure page.
                                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                // JavaScript, DOM storage and database storage are switched on and
                                // file access is allowed. Text zoom is pinned at 100 percent so
                                // system font scaling does not resize the page.
                                settings.setJavaScriptEnabled(true);
                                settings.setDomStorageEnabled(true);
                                settings.setDatabaseEnabled(true);
                                settings.setAllowFileAccess(true);
                                settings.setTextZoom(100);
                                webView = wpsView;
                            } else {
                                Logger2.log("use DocEditorInAppView");
                                webView = new app.editor.EditorView(AppContext.context);
                            }

                            // Activity and listener are attached before open, so the view already
                            // has both when it starts loading editorUrl.
                            webView.setActivity(this);
                            webView.setListener(this);
                            webView.open(editorUrl, fileName, fileSavePath, fileSize);

                            ((FrameLayout) binding.container).addView(webView);

                            ((TextView) binding.firstButton).setOnClickListener(new ClickHandler(this,0));
                            ((TextView) binding.secondButton).setOnClickListener(new ClickHandler(this,1));

                            // Trial-flag changes are wrapped in a ForwardingObserver around an
                            // EditCallback for this activity; the return then skips the
                            // missing-view exception.
                            VipStatus.trialFlag.observe(this,  new ForwardingObserver(new EditCallback(this,1), 7));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of missingId goes into the
        // NullPointerException message, so the activity never continues with a partial binding.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A switch on a String throws NullPointerException for a null action, and an unknown string
     * matches no case and does nothing. Each case launches its task in the lifecycle scope, so
     * leaving the activity cancels it.
     */
    public final void handleShareAction(String action){
        switch (action){
            case "share":
                // Share is the only action launched without a completion handler.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditOpenTask(this, null));
                break;
            case "print":
                // invokeOnCompletion runs the attached PdfMergeItemBinder handler when the job
                // ends, whether it finished, failed or was cancelled. Print, PDF conversion and
                // image export each use a different handler.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditPrintTask(this, null)).invokeOnCompletion((Function1) PdfMergeItemBinder.errorHandler2);
                break;
            case "shareaspdf":
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditConvertTask(this, null)).invokeOnCompletion((Function1) PdfMergeItemBinder.errorHandler0);
                break;
            case "shareasimg":
                // This is the last case, so falling out of the switch needs no break.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditSaveImagesTask(this, null)).invokeOnCompletion((Function1) PdfMergeItemBinder.errorHandler1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Forwarded after super so the editor view pauses and resumes together with the activity.
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the view with the same request and result codes after the base
        // class has handled it.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so back handling belongs entirely to the editor view,
        // and the activity closes only if the view makes it.
        webView.onBackPressed();
    }
}
