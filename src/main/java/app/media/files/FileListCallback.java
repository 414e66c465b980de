/*
 * Receives a listing's results as a raw, untyped ArrayList.
 */
package app.media.files;

import java.util.ArrayList;

public interface FileListCallback {
    void onFilesListed(ArrayList flist);
}
