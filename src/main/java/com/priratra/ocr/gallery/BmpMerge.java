/*
 * Stacks a list of bitmaps vertically into one ARGB_8888 bitmap. mergeBitmaps takes the widest
 * input as the output width and gets the canvas height from getTotalHeight. It then draws each
 * image scaled to that width, with its aspect ratio kept, just below the previous one. An empty
 * list gives width 0, and Bitmap.createBitmap rejects that with IllegalArgumentException.
 */
package com.priratra.ocr.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

/**
 * 把很多图片拼接起来
 */
public class BmpMerge {
    /**
     * 合并图片
     */
    public static Bitmap mergeBitmaps(List<Bitmap> bmps) {
        int width = getSuitableWidth(bmps);
        int totalHeight = getTotalHeight(bmps, width);
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int height = 0;
        for (int i = 0; i < bmps.size(); i++) {
            Bitmap temp = bmps.get(i);
            // The scale stretches narrower images up to the common width; for example a 500x300
            // image in a 1000-wide result gets scale 2.0 and is drawn 600 high.
            float scale = width / (float) temp.getWidth();
            float otrH = temp.getHeight() * scale;
            canvas.drawBitmap(temp, new Rect(0, 0, temp.getWidth(), temp.getHeight()), new Rect(0, height, width, (int) (otrH + height)), null);
            // The compound assignment truncates the float sum back to int at every step, while
            // getTotalHeight truncates only once at the end, so the drawn stack can end a few
            // pixels short of the canvas bottom.
            height += otrH;
        }
        return bitmap;
    }


    /**
     * 根据合适的宽度来计算总高度
     */
    public static int getTotalHeight(List<Bitmap> bmps, int suitableWidth) {
        // Summed as float so fractional scaled heights add up before the single final truncation.
        float totalHeight = 0;
        for (int i = 0; i < bmps.size(); i++) {
            Bitmap temp = bmps.get(i);
            float scale = suitableWidth / (float) temp.getWidth();
            float otrh = temp.getHeight() * scale;
            totalHeight += otrh;
        }
        return (int) totalHeight;
    }

    /**
     * 最合适的宽度
     */
    public static int getSuitableWidth(List<Bitmap> bmps) {
        // Starts at 0, so an empty list or zero-width inputs yield 0.
        int max = 0;
        for (int i = 0; i < bmps.size(); i++) {
            Bitmap temp = bmps.get(i);
            if (max < temp.getWidth()) {
                max = temp.getWidth();
            }
        }
        return max;
    }
}
