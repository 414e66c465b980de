/*
 * Hosts the document editor page. open() records the document, strips a reopen prefix from the
 * URL, loads the page and saves the session. setActivity wires the file chooser client, the
 * soft-input mode and a layout listener. Back presses and quit requests go through confirmExit,
 * which closes at once unless the page has loaded and lastOpen is set; otherwise it shows a
 * confirmation dialog whose clicks go to the controller. onUserLeave stops loading and shows a
 * refresh prompt. pageLoaded and lastOpen are written both here and by EditorJsBridge.
 */
package app.editor2;

import app.capture.CallbackBinder;

import analytics.Analytics;

import app.dialogs.InfoDialogFragment;
import app.dialogs.LoadingProgressDialog;

import base.BaseActivity;
import app.base.BaseDialogFragment;

import app.ui.FragmentUtils;

import app.controller.ViewModelProvider;

import logging.Logger2;

import app.timing.AppTimer;

import app.cursor.CursorUtils;

import app.media.files.FileUtils;

import app.editor.EditorChromeClient;

import app.web.ApiClient;

import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;

import app.doc.DocEditor;
import app.doc.DocEditorListener;
import app.editor.DocEditorView;
import app.editor.LayoutChangeListener;
import app.editor.LayoutHelper;
import app.doc.SessionSaveTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;

public final class EditorView extends DocEditorView implements DocEditor {
	public DocEditorListener listener;
	public LayoutHelper layoutHelper;
	public BaseActivity activity;
	public EditorJsBridge jsBridge;
	public ApiClient fileChooser;
	public ViewModelProvider controller;
	public boolean ready;
	public String docPath;
	public String url;
	public String fileName;
	/**
	 * True when the URL carried the "last_open:" prefix or the page called docChanged; confirmExit
	 * asks before closing only when this and pageLoaded are both true.
	 */
	public boolean lastOpen;
	public int openFlags;
	public int docType;
	/**
	 * Cleared by open() and set by EditorJsBridge.onDocLoaded.
	 */
	public boolean pageLoaded;

	public EditorView(Context context) {
		super(context);
	}

	@Override
	public final void onUserLeave() {
		Logger2.log("onUserLeave");
		ViewModelProvider mviController = this.controller;
		mviController.getClass();
		String customView = String.valueOf(1);
		Analytics.reportEvent("编辑器刷新提示", customView, false);
		EditorView mviView3 = (EditorView) mviController.editorView;
		// Mode 1 of EditorExitTask only stops the page loading, and it runs on the editor's
		// activity.
		EditorExitTask runnable = new EditorExitTask(mviView3, 1);
		Logger2.runOnUi(mviView3.activity, runnable);
		InfoDialogFragment infoDialog2 = (InfoDialogFragment) mviController.dialog;
		// Any earlier dialog held by the controller is closed first, so only one is held at a
		// time.
		if (infoDialog2 != null) {
			((BaseDialogFragment) infoDialog2).close();
		}
		infoDialog2 = new InfoDialogFragment(4);
		mviController.dialog = infoDialog2;
		int k = 2131821457;
		String titleStr = FragmentUtils.getString(k);
		infoDialog2.titleText = titleStr;
		k = 2131821602;
		String msgStr = FragmentUtils.getString(k);
		infoDialog2.messageText = msgStr;
		k = 2131820647;
		String priBtnStr = FragmentUtils.getString(k);
		infoDialog2.primaryText = priBtnStr;
		k = 2131821109;
		String cancelBtnStr = FragmentUtils.getString(k);
		infoDialog2.secondaryText = cancelBtnStr;
		String altTitleStr = FragmentUtils.getString(2131821705);
		String altPriBtnStr = FragmentUtils.getString(2131820647);
		String altSecBtnStr = FragmentUtils.getString(2131820689);
		infoDialog2.dismissOnCancel = true;
		infoDialog2.linkText = altTitleStr;
		infoDialog2.hintText = altPriBtnStr;
		infoDialog2.footerText = altSecBtnStr;
		// Button clicks go to a TaggedHandler built over the controller.
		TaggedHandler dialog = new TaggedHandler(10, mviController);
		infoDialog2.listener = dialog;
		infoDialog2.show(mviView3.activity);
	}

	@Override
	public final void onBackPressed() {
		confirmExit();
	}

	@Override
	public final void setPaused(boolean z) {

	}

	@Override
	public final void open(String url, String filePath, String fileName, int flags) {
		Logger2.log(url);
		this.docPath = filePath;
		this.fileName = fileName;
		this.openFlags = flags;
		this.docType = FileUtils.getFileType(filePath);
		// a reopened document carries this prefix in front of its url
		String str = "last_open:";
		// substring(10) removes exactly the 10-character "last_open:" prefix; for example,
		// "last_open:doc.html" loads "doc.html".
		this.url = url.startsWith(str) ? url.substring(10) : url;
		boolean startsWith = url.startsWith(str);
		this.lastOpen = startsWith;
		loadUrl(this.url);
		// Reset after loadUrl; onDocLoaded sets it again once the page reports in.
		this.pageLoaded = false;
		SessionSaveTask info = new SessionSaveTask(this.url, this.docPath, this.fileName, this.openFlags);
		Logger2.runOnMain(info);

		CursorUtils.record(this.docType, this.url);
		Analytics.report("打开编辑器");
		// Start time that onDocLoaded reads to report how long opening took.
		AppTimer.startTime = System.currentTimeMillis();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		ApiClient fileChooser = this.fileChooser;
		// Any other request code drops the pending callback without answering it.
		if (requestCode != 101) {
			fileChooser.callback = null;
			return;
		}
		ValueCallback valueCallback = (ValueCallback) fileChooser.callback;
		if (valueCallback == null) {
			fileChooser.callback = null;
			return;
		}
		// -1 is Activity.RESULT_OK. On success, the callback is answered later by the background
		// task, so it is not cleared here.
		if (resultCode == -1 && data != null) {
			CallbackBinder holder = new CallbackBinder(3, fileChooser, data);
			// The picked files are read off the main thread.
			Logger2.runInBackground(holder::b);
			return;
		}
		// Cancelled or empty results answer the page with null, ending its pending file request.
		valueCallback.onReceiveValue(null);
		fileChooser.callback = null;
	}

	@Override
	public void setActivity(BaseActivity activity) {
		this.activity = activity;
		// The page's file chooser (mode 1) answers through fileChooser.
		setWebChromeClient(new EditorChromeClient(1, this.fileChooser));
		// 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard appears.
		activity.getWindow().setSoftInputMode(16);
		Activity hostActivity = this.activity;
		LayoutHelper helper = new LayoutHelper();
		helper.threshold = 20;
		helper.lastOffset = 0.0F;
		helper.editor = this;
		View view = hostActivity.findViewById(android.R.id.content);
		// The helper sees each global layout change of the content view, and mode 0 of
		// EditorExitTask detaches it.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(helper, view));
		this.layoutHelper = helper;
	}

	@Override
	public void setListener(DocEditorListener editorListener) {
		this.listener = editorListener;
	}

	@Override
	public void setVIP(boolean z) {

	}

	public final void closeEditor() {
		Logger2.log("closeEditor");
		// Teardown is posted to the main thread instead of running in place.
		Logger2.runOnMain(new EditorExitTask(this, 0));
	}

	public int getDocType() {
		return this.docType;
	}

	@Override
	public String getStatusColor() {
		return "#626672";
	}

	@Override
	public final boolean isReady() {
		return this.ready;
	}

	public final void confirmExit() {
		ViewModelProvider mviController = this.controller;
		((LoadingProgressDialog) mviController.loadingDialog).dismissSafely();
		// only a loaded document with changes asks before closing
		if (!this.pageLoaded || !this.lastOpen) {
			closeEditor();
			return;
		}
		BaseActivity fragmentActivity = ((EditorView) mviController.editorView).activity;
		// When the activity is invalid, neither the dialog nor the close happens.
		if (FragmentUtils.isInvalid(fragmentActivity)) {
			return;
		}
		InfoDialogFragment dialog = new InfoDialogFragment(2);
		int k = 2131821457;
		String titleStr = FragmentUtils.getString(k);
		dialog.titleText = titleStr;
		k = 2131821331;
		String msgStr = FragmentUtils.getString(k);
		dialog.messageText = msgStr;
		k = 2131820673;
		String cancelBtnStr = FragmentUtils.getString(k);
		dialog.secondaryText = cancelBtnStr;
		k = 2131820844;
		String confirmBtnStr = FragmentUtils.getString(k);
		dialog.primaryText = confirmBtnStr;
		k = 2131820841;
		String altTitleStr = FragmentUtils.getString(2131821705);
		String altPriBtnStr = FragmentUtils.getString(k);
		String altSecBtnStr = FragmentUtils.getString(2131820673);
		dialog.dismissOnCancel = true;
		dialog.linkText = altTitleStr;
		dialog.hintText = altPriBtnStr;
		dialog.footerText = altSecBtnStr;
		dialog.show(fragmentActivity);
		// The click listener is attached after show(), and clicks go to a DispatchCallback built
		// over the controller.
		DispatchCallback clickDispatcher = new DispatchCallback(10, mviController);
		dialog.listener = clickDispatcher;
	}

}
