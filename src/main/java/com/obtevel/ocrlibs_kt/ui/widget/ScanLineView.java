/*
 * Animates a scan-line image moving from the top of the view to the bottom, taking 3 seconds per
 * pass and restarting at the top. A ValueAnimator is started on attach and cancelled on detach.
 * Each frame it turns its 0..1 fraction into a pixel offset and triggers a redraw. On each size
 * change the image is rescaled from the decoded original to fit the view.
 */
package com.obtevel.ocrlibs_kt.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class ScanLineView extends View {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Vertical draw position in pixels, from 0 up to the view height.
     */
    public float scanOffset;
    public final ValueAnimator scanAnimator;
    public Bitmap scanBitmap;
    public final Paint paint;
    /**
     * Kept unchanged so that every rescale starts from full resolution, not from an earlier scaled
     * copy.
     */
    private final Bitmap sourceBitmap;

    public ScanLineView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), 2131165955);
        scanBitmap = decodeResource;
        sourceBitmap = decodeResource;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The height is read on every frame, so the travel distance follows any resize.
            scanOffset = (Float) animation.getAnimatedValue() * getHeight();
            invalidate();
        });
        scanAnimator = animator;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scanAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanAnimator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(scanBitmap, 0.0f, scanOffset, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, because they would give a zero scale and could not produce a
        // bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = sourceBitmap;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // Scale the line bitmap to the view, keeping its aspect ratio
        float scale = (float) w / h > (float) srcWidth / srcHeight ? (float) h / srcHeight : (float) w / srcWidth;
        // For a 1000x200 view and a 500x20 image, 5 is not greater than 25, so the scale is 1000 /
        // 500 = 2, giving 1000x40.
        int dstW = (int) (srcWidth * scale);
        int dstH = (int) (srcHeight * scale);
        // Replaces the bitmap, scaling from the decoded original on each size change.
        scanBitmap = Bitmap.createScaledBitmap(bitmap, dstW, dstH, true);
    }
}
