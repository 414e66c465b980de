/*
 * Holds the SAF tree Uri prefix for the primary volume's Android/data folder, ending in a document
 * id that listSafFiles completes with an encoded subpath.
 */
package app.media.files;

import android.os.Environment;

public abstract class StorageConstants {
    public static final String TREE_URI_PREFIX;

    static {
        Environment.getExternalStorageDirectory().getPath();
        TREE_URI_PREFIX =
                "content://com.android.externalstorage.documents/tree/"
                        + "primary%3A"
                        + "Android%2Fdata"
                        + "/document/"
                        + "primary%3A";
    }
}
