// Stand-in for the file picker library's name helper (droidninja.filepicker.utils.StorageTool, from a
// fork no package registry here serves): the display name of a picked content or file Uri.
package droidninja.filepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class StorageTool {

    public static String getFileRealNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    if (name != null) {
                        return name;
                    }
                }
            } catch (RuntimeException e) {
                // falls back to the last path segment
            }
        }
        return uri.getLastPathSegment();
    }
}
