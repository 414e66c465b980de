/*
 * Runs one of two editor actions, chosen by the action code: 0 shows the controller's loading
 * dialog over the editor's activity, and any other code asks the editor to confirm exit.
 * EditorJsBridge posts it to the main thread with 0 from showLoading and 1 from quitEditor.
 */
package app.editor2;

import app.capture.MultiTaskAdapter;

import app.dialogs.LoadingProgressDialog;

import base.BaseActivity;

import app.controller.ViewModelProvider;

public final class EditorActionTask implements Runnable {
	public final int action;
	public final EditorJsBridge bridge;

	public EditorActionTask(EditorJsBridge bridge, int action) {
		this.action = action;
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				ViewModelProvider mviController = this.bridge.editor.controller;
				BaseActivity fragmentActivity = ((EditorView) mviController.editorView).activity;
				MultiTaskAdapter downloadListener = new MultiTaskAdapter(12, mviController);
				((LoadingProgressDialog) mviController.loadingDialog).show(fragmentActivity, downloadListener);
				break;
			default:
				this.bridge.editor.confirmExit();
				break;
		}
	}
}
