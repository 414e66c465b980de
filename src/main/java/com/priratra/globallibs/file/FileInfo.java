package com.priratra.globallibs.file;

import android.net.Uri;

/**
 * One picked or stored file: where it is, its name split into base name and extension, its size,
 * its modification time in seconds and its MIME type.
 */
public class FileInfo {
    public Uri fileUri;
    /** Name without the extension. */
    public String fileName;
    /** Extension without the dot, lower case; empty when the name has none. */
    public String fileExt = "";
    /** Name with the extension. */
    public String fullName;
    public long fileSize;
    public long mtime;
    public String mimeType;

    /**
     * The file name with the given extension, or with its own extension when ext is null.
     */
    public String getFileName(String ext) {
        String e = ext == null ? fileExt : ext;
        if (e == null || e.isEmpty()) {
            return fileName;
        }
        return fileName + "." + e;
    }
}
