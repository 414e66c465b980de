package com.priratra.globallibs.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.priratra.globallibs.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picture helpers of the library.
 */
public class ImageUtil {
    /** Longest side a resized picture keeps. */
    public static final int MAX_SIDE = 2048;

    /** The picture's size and type, read without decoding its pixels. */
    public static BitmapFactory.Options getBmpOptions(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = AppInfo.appContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // outWidth and outHeight stay 0
        }
        return options;
    }

    /**
     * A copy of the picture in the cache folder scaled down so its longest side is at most
     * MAX_SIDE; null when it cannot be read or written.
     */
    public static Uri resizeImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = getBmpOptions(uri);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bmp;
        try (InputStream in = AppInfo.appContext.getContentResolver().openInputStream(uri)) {
            bmp = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        if (bmp == null) {
            return null;
        }
        int longest = Math.max(bmp.getWidth(), bmp.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
        }
        File out = new File(AppInfo.appContext.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(out);
    }
}
