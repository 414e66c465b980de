package app.editor;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import app.doc.DocEditorListener;
import base.BaseActivity;

/**
 * The editor page that EditActivity hosts, one of two kinds (the in-app editor and the web-office
 * editor): it is given its activity and listener, opens a document, and hears the activity's
 * results, pauses and Back.
 */
public abstract class DocEditorView extends WebView {
    public DocEditorView(Context context) {
        super(context);
    }

    public abstract void setActivity(BaseActivity activity);

    public abstract void setListener(DocEditorListener listener);

    /** Opens the editor page at url for the document fileName, saved under title, of the given size. */
    public abstract void open(String url, String fileName, String title, int size);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setVIP(boolean vip);

    public abstract void onUserLeave();

    public abstract String getStatusColor();

    /** Back asks the page to close its open popup; with none open, the editor closes. */
    public void onBackPressed() {
        closePopup();
    }

    public void closePopup() {
    }

    public void setPaused(boolean paused) {
    }

    public void setInputRaised(boolean raised) {
    }

    public boolean isReady() {
        return true;
    }

    public boolean isSaving() {
        return false;
    }
}
