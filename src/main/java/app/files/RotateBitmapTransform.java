/*
 * Glide transformation that rotates each loaded bitmap by a fixed angle. The angle is part of the
 * disk cache key, so copies rotated by different angles are cached apart.
 */
package app.files;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import kotlin.text.Charsets;

import java.security.MessageDigest;

/**
 * Rotates a bitmap by the given number of degrees.
 */
public final class RotateBitmapTransform extends BitmapTransformation {
    public final float degrees;

    public RotateBitmapTransform(float degrees) {
        this.degrees = degrees;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is rotate followed by the angle, such as rotate90.0 for 90 degrees, so each
        // angle gives its own key.
        byte[] bytes = ("rotate" + degrees).getBytes(Charsets.UTF_8);
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Takes the whole source with filtering on; at 90 degrees a 400x300 bitmap comes back
        // 300x400, whatever output size was requested.
        Bitmap bitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix,
                true);
        return bitmap;
    }
}
