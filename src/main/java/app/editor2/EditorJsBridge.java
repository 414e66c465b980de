package app.editor2;

import app.server.TaskClient;

import app.capture.DispatchedTask;

import analytics.Analytics;

import android.webkit.JavascriptInterface;

import app.text.StringFormatter;

import app.dialog.ProgressDialogHelper;

import app.core.dispatch.TaggedHandler;

import app.ui.FragmentUtils;

import logging.Logger2;

import app.timing.AppTimer;

public final class EditorJsBridge {
	public final EditorView editor;

	public EditorJsBridge(EditorView editor) {
		this.editor = editor;
		// Page scripts reach these methods through the global name "ReactNativeWebView".
		editor.addJavascriptInterface(this, "ReactNativeWebView");
	}

	public final void execJavascript(String script) {
		EditorView editor = this.editor;
		// Nothing is run once the host activity is invalid.
		if (FragmentUtils.isInvalid(editor.activity)) {
			return;
		}
		Logger2.log(StringFormatter.concat("execJavascript:", script));
		DispatchedTask runnableWrapper = new DispatchedTask(21, this, script);
		// The script is handed to the UI thread, since the WebView must be used there.
		editor.activity.runOnUiThread(runnableWrapper);
	}

	@JavascriptInterface
	public void appErr(int errorCode, String errorMsg) {
		TaskClient.getInstance().getClass();
		TaskClient.reportError(errorCode, errorMsg);
	}

	@JavascriptInterface
	public void docChanged() {
		// Called from the bridge thread. Setting this makes confirmExit ask before closing.
		this.editor.lastOpen = true;
	}

	@JavascriptInterface
	public void onDocLoaded() {
		long cur = System.currentTimeMillis();
		// Whole seconds, truncated: 2500 ms reports "2".
		long dur = (cur - AppTimer.startTime)/ 1000;
		String label = String.valueOf(dur);
		Analytics.reportValue("打开编辑器", label);
		EditorView editor = this.editor;
		editor.pageLoaded = true;
		// docPath is passed through TaggedHandler.percentEncode before it goes inside the quoted
		// argument.
		String apiStr = "js_setTitle(\"" + TaggedHandler.percentEncode(editor.docPath) + "\")";
		execJavascript(apiStr);
	}

	@JavascriptInterface
	public void onInited() {
		EditorView editor = this.editor;
		if (editor.listener != null) {
			ProgressDialogHelper.hide();
		}
	}

	@JavascriptInterface
	public void quitEditor() {
		// Exit runs on the main thread, going through confirmExit.
		Logger2.runOnMain(new EditorActionTask(this, 1));
	}

	@JavascriptInterface
	public void saveFile(String url, final int flags) {
		final String urlTmp = url;
		final String format = StringFormatter.concat("saveurl= ", urlTmp);
		Logger2.log(format);
		RenderTask runnableWrapper = new RenderTask(this, urlTmp, flags, 0);
		Logger2.runOnMain(runnableWrapper);
	}

	@JavascriptInterface
	public void showLoading() {
		Logger2.runOnMain(new EditorActionTask(this, 0));
	}


}
