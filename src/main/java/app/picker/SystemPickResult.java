package app.picker;

import java.util.ArrayList;

import app.dialogs.FilePickerDialog;
import app.files.CompleterCallback;
import app.media.files.FileListCallback;

/**
 * Receives the files chosen in the system picker (request 11002, handed on by
 * FilePickerDialog.resultDispatcher) and completes the picker request with them.
 */
public final class SystemPickResult implements FileListCallback {
    public final CompleterCallback callback;

    public SystemPickResult(CompleterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFilesListed(ArrayList flist) {
        // One result per request: the dispatcher forgets this receiver before completing.
        if (FilePickerDialog.resultDispatcher.target == this) {
            FilePickerDialog.resultDispatcher.target = null;
        }
        callback.completeWithList(flist);
    }
}
