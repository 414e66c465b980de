// Stand-in for the SmartCropper library's cropper (me.pqpo.smartcropperlib.SmartCropper), which no
// package registry here serves. crop really cuts the quadrilateral given by four points out of a
// Bitmap and straightens it into a rectangle. There is no edge-detection model here, so
// buildImageDetector loads nothing and crop frames start at the image corners.
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

public class SmartCropper {

    public static void buildImageDetector(Context context) {
        Log.i("SmartCropper", "no edge detector here, crop frames start at the image corners");
    }

    /**
     * Points are in bitmap pixels, in the order top left, top right, bottom right, bottom left.
     * The result is as wide as the longer of the top and bottom edges and as high as the longer of
     * the left and right edges.
     */
    public static Bitmap crop(Bitmap source, Point[] points) {
        if (source == null || points == null || points.length != 4) {
            throw new IllegalArgumentException("crop needs a bitmap and four points");
        }
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int width = (int) Math.max(distance(lt, rt), distance(lb, rb));
        int height = (int) Math.max(distance(lt, lb), distance(rt, rb));
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        float[] from = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] to = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(from, 0, to, 0, 4);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
