package app.cursor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.api.ImageCompressOptions;
import app.media.files.FileInfoFactory;
import app.media.files.FileUtils;
import app.storage.KeyValueStore;
import logging.Logger2;

/** Cursor and picked-file helpers: the Uris of a picker result, recompression, column reads. */
public final class CursorUtils {
    /** The Uris a picker returned, from its ClipData when it holds several, else its data. */
    public static List<Uri> getUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<Uri> extractFiles(Intent data) {
        return getUris(data);
    }

    /** Each image recompressed by the options (see FileUtils.compressImage). */
    public static Uri[] compressImages(List<Uri> uris, ImageCompressOptions options, Activity activity) {
        Uri[] result = new Uri[uris.size()];
        for (int i = 0; i < result.length; i++) {
            Uri uri = uris.get(i);
            result[i] = FileUtils.compressImage(uri, FileInfoFactory.fromUri(uri), options);
        }
        return result;
    }

    /** Remembers the last document opened in an editor for each document type. */
    public static void saveRecent(int type, String path) {
        KeyValueStore.put("recent_doc_" + type, path);
    }

    public static void record(int type, String path) {
        saveRecent(type, path);
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) return;
        try {
            cursor.close();
        } catch (RuntimeException e) {
            Logger2.error(e);
        }
    }

    /** One column of a document's row, or null when it cannot be read. */
    public static String queryForString(Context context, Uri uri, String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return null;
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        } finally {
            closeQuietly(c);
        }
    }
}
