package com.priratra.ocr.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** A new bitmap turned by degrees clockwise. */
    public static Bitmap rotate(Bitmap bmp, int degrees) {
        if (bmp == null || degrees % 360 == 0) {
            return bmp;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    /** Writes bmp as a JPEG (quality 90) to path; false if it cannot be written. */
    public static boolean saveFile(String path, Bitmap bmp) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
