/*
 * A content provider that serves the static files list as both a media-store table and a
 * documents-provider tree, for the picker tests. A list query (a path ending in /children, or
 * /external/file) returns one row per file, filtered by name suffix when selection args are given.
 * Any other query looks up a single file, by its 1-based id or by a trailing "/name". Row ids and
 * openFile both map id n to files.get(n - 1), so the list order fixes every id.
 */
package app.dialogs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's shared storage for the picker tests: the media store (authority "media", files by id)
 * and the external-storage documents provider (a granted tree whose children are the same files).
 */
public class FakeStorage extends ContentProvider {
    /**
     * Shared, static state: tests clear and refill it before the provider is created. Index i is
     * served as id i + 1.
     */
    public static final List<File> files = new ArrayList<>();

    private static String mime(File f) {
        String name = f.getName();
        // Takes the text after the last dot as the extension. A name with no dot gives -1 + 1 = 0,
        // so the whole name is looked up, and MimeTypeMap may return null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A null projection gets a fixed default set of columns.
        String[] cols = projection != null ? projection : new String[] {"_id", "document_id", "_display_name", "_size", "mime_type", "last_modified"};
        MatrixCursor out = new MatrixCursor(cols);
        String last = uri.getLastPathSegment();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            boolean list = uri.getPath().endsWith("/children") || uri.getPath().equals("/external/file");
            // Single lookups match either by id or by the document id's ending. For example, a
            // last segment of "primary:Download/manual.pdf" ends with "/manual.pdf", and id "3"
            // matches files.get(2).
            boolean matches = list ? args == null || matchesAny(f, args) : last.equals(String.valueOf(i + 1)) || last.endsWith("/" + f.getName());
            if (!matches) continue;
            Object[] row = new Object[cols.length];
            for (int c = 0; c < cols.length; c++) {
                switch (cols[c]) {
                    case "_id": row[c] = i + 1; break;
                    case "document_id": row[c] = "primary:Download/" + f.getName(); break;
                    case "_display_name": row[c] = f.getName(); break;
                    case "_size": row[c] = f.length(); break;
                    case "mime_type": row[c] = mime(f); break;
                    // Any column not named above, including last_modified, gets the file's
                    // modification time.
                    default: row[c] = f.lastModified();
                }
            }
            out.addRow(row);
        }
        return out;
    }

    private static boolean matchesAny(File f, String[] likes) {
        // Drops each pattern's first character and matches on the rest as a suffix. For example,
        // "%.pdf" matches names ending in ".pdf".
        for (String like : likes) if (f.getName().endsWith(like.substring(1))) return true;
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Answers from the mime_type column of the same query, and returns null when no row
        // matches.
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Reads a file by its media id, through a descriptor that needs no access to the JDK's descriptor internals. */
    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Only numeric ids work here: the last segment is parsed as an integer, and id n reads
        // files.get(n - 1). The mode is ignored, so every open is a read.
        java.io.FileInputStream in = new java.io.FileInputStream(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
        // Hands out the stream's own descriptor and closes the stream when the descriptor is
        // closed.
        return new android.os.ParcelFileDescriptor((android.os.ParcelFileDescriptor) null) {
            @Override
            public java.io.FileDescriptor getFileDescriptor() {
                try {
                    return in.getFD();
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void close() throws java.io.IOException {
                in.close();
            }
        };
    }

    /**
     * Writes are accepted and do nothing, because the tests only read.
     */
    @Override public boolean onCreate() { return true; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
