/*
 * Reloads the editor page in two steps, reaching it through the controller held as the handler's
 * payload. Action 0 clears window.onbeforeunload and schedules action 1 100 ms later, and action 1
 * reloads the page and reports the refresh.
 */
package app.editor2;

import analytics.Analytics;

import app.controller.ViewModelProvider;

import app.core.dispatch.TaggedHandler;

public final class ReloadTask implements Runnable {
	public final int action;
	public final TaggedHandler holder;

	public ReloadTask(int action, TaggedHandler holder) {
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				TaggedHandler holder = this.holder;
				ViewModelProvider mviController = (ViewModelProvider) holder.payload;
				((EditorView) mviController.editorView).loadUrl("javascript:window.onbeforeunload=null;");
				ReloadTask runnable = new ReloadTask(1, holder);
				((EditorView) mviController.editorView).postDelayed(runnable, 100L);
				break;
			default:
				ViewModelProvider mviController2 = (ViewModelProvider) this.holder.payload;
				EditorView editorView = (EditorView) mviController2.editorView;
				editorView.reload();
				Analytics.reportEvent("编辑器刷新", String.valueOf(2), true);
				break;
		}
	}
}
