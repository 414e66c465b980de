package app.capture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import config.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the scan flow's pictures into the phone's gallery (the public Pictures folder), for the
 * "export images" choice of the picture list (MultiTaskAdapter kind 2, action 0).
 */
public final class GallerySaver {
    private GallerySaver() {
    }

    /** The picture behind uri, or null when it can't be read. */
    public static Bitmap load(Uri uri) {
        try (InputStream in = AppContext.context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves bitmap as a JPEG in Pictures under name (a time-stamped name when null); true once it
     * is written.
     */
    public static boolean save(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        String fileName = (name != null ? name : "IMG_" + System.currentTimeMillis()) + ".jpg";
        ContentResolver resolver = AppContext.context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (target == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(target)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, fileName);
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Older systems list a new file in the gallery only after a media scan.
            MediaScannerConnection.scanFile(AppContext.context, new String[]{file.getPath()}, null, null);
            return written;
        } catch (IOException e) {
            return false;
        }
    }
}
