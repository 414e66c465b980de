/*
 * A Runnable that either tears down an editor session or only halts page loading, chosen by the
 * action integer. Action 0 notifies the listener on the UI thread, deletes the saved session key
 * and stops the LayoutHelper checker. It then drops the editor's references and destroys the
 * WebView. Any other action calls stopLoading.
 */
package app.editor;

import app.doc.DocEditorListener;
import logging.Logger2;
import app.storage.KeyValueStore;
import app.tasks.ActivityTask;
import com.velritec.pdf.ui.activity.EditActivity;

public final class EditorCloseTask implements Runnable {
    public final /* synthetic */ int action;
    public final /* synthetic */ EditorView editor;

    public /* synthetic */ EditorCloseTask(EditorView editorView, int i) {
        this.action = i;
        this.editor = editorView;
    }

    @Override
    public final void run() {
        int action = this.action;
        EditorView editorView = this.editor;
        switch (action) {
            case 0:
                DocEditorListener docEditorListener = editorView.listener;
                if (docEditorListener != null) {
                    // The listener must be an EditActivity; any other DocEditorListener
                    // implementation throws ClassCastException here.
                    EditActivity editActivity = (EditActivity) docEditorListener;
                    Logger2.runOnUi(editActivity, new ActivityTask(9, editActivity));
                }
                Logger2.log("clearSession");
                KeyValueStore.remove("DocEditorView_SESSION");
                LayoutHelper checker = editorView.activeChecker;
                if (checker != null) {
                    checker.stop();
                }
                // Nulling the checker makes onPause and onResume skip it from now on.
                editorView.activeChecker = null;
                editorView.activity = null;
                editorView.listener = null;
                editorView.docPath = null;
                // With the pending chooser callback cleared, a late picker result fails the null
                // check in onActivityResult and never answers the torn-down page.
                editorView.fileChooserHolder.callback = null;
                editorView.destroy();
                break;
            default:
                editorView.stopLoading();
                break;
        }
    }
}
