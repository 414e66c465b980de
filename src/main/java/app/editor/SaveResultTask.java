package app.editor;

import app.callbacks.ResultListener;
import com.velritec.pdf.R;
import logging.Logger2;
import toast.ToastUtils;

/**
 * The end of an editor's save: the page's document has been downloaded to its save path. kind 1
 * is the in-app editor (EditorView), kind 2 the web-office editor (app.editor2.EditorView). On
 * success the document counts as unchanged and, when quit was asked, the editor closes; a failed
 * download only tells the user.
 */
public final class SaveResultTask implements ResultListener {
    public final Object editor;
    public final boolean quit;
    public final String url;
    public final int kind;

    public SaveResultTask(Object editor, boolean quit, String url, int kind) {
        this.editor = editor;
        this.quit = quit;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        Logger2.log("saved " + result + " from " + url);
        ToastUtils.show(R.string.success_file_saved);
        if (kind == 2) {
            app.editor2.EditorView view = (app.editor2.EditorView) editor;
            view.lastOpen = false;
            if (quit) {
                view.closeEditor();
            }
            return;
        }
        EditorView view = (EditorView) editor;
        // Only a save clears the changed mark; a download the page asked for leaves it.
        if (view.saving) {
            view.saving = false;
            view.lastOpen = false;
        }
        if (quit) {
            view.closeEditor();
        }
    }

    @Override
    public void onError(Object error) {
        Logger2.log("save failed: " + url);
        if (kind != 2) {
            ((EditorView) editor).saving = false;
        }
        ToastUtils.show(R.string.err_file_save_failed);
    }
}
