/*
 * Closes or halts an EditorView depending on the mode. Mode 0 tears the editor down, and any other
 * mode only stops the page loading. EditorView.closeEditor posts mode 0, and onUserLeave runs mode
 * 1.
 */
package app.editor2;

import app.storage.KeyValueStore;

import logging.Logger2;

import app.editor.LayoutHelper;

import com.velritec.pdf.ui.activity.EditActivity;

import app.tasks.ActivityTask;

public final class EditorExitTask implements Runnable {
	public final int mode;
	public final EditorView editor;

	public EditorExitTask(EditorView editor, int mode) {
		this.mode = mode;
		this.editor = editor;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				EditorView editor = this.editor;
				if (editor.listener != null) {
					EditActivity editActivity = (EditActivity) editor.listener;
					ActivityTask activityTask = new ActivityTask(9, editActivity);
					Logger2.runOnUi(editActivity, activityTask);
				}
				Logger2.log("clearSession");
				// Drops the editor session entry stored under this key.
				KeyValueStore.remove("DocEditorView_SESSION");
				LayoutHelper layoutHelper = editor.layoutHelper;
				if (layoutHelper != null)
					layoutHelper.detach();

				// The activity, listener, URL and file chooser callback references are cleared
				// before destroy(), so the view holds none of them afterwards.
				editor.layoutHelper = null;
				editor.activity = null;
				editor.listener = null;
				editor.url = null;
				editor.fileChooser.callback = null;
				editor.destroy();
				break;
			default:
				this.editor.stopLoading();
				break;
		}
	}
}
