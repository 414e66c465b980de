/*
 * Draws a bitmap that sweeps from the top of the view to the bottom every three seconds, then
 * restarts at the top. The constructor decodes the bitmap and builds an endless linear animator
 * whose updates set scanOffset and request a redraw. Attaching the view starts the animator and
 * detaching cancels it, so it runs only while the view is in a window. onSizeChanged replaces the
 * bitmap with a copy scaled to fit the new size.
 */
package com.velritec.pdf.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;
public final class ScanLineView extends View {
    public static final int INIT_VALUE = 0;
    public float scanOffset;
    public final Paint paint;
    public Bitmap bitmap;
    public final ValueAnimator animator;

    public ScanLineView(Context context, AttributeSet attr) {
        super(context, attr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint $this$apply = new Paint(1);
        paint = $this$apply;

        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap loaded = BitmapFactory.decodeResource(getResources(), 2131165794);
        Intrinsics.checkNotNullExpressionValue(loaded, "decodeResource(...)");
        // This unscaled bitmap is drawn until the first size change.
        bitmap = loaded;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(3000L);
        valueAnimator.setRepeatCount(-1);
        // Repeat count -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each pass jumps back
        // to offset 0 rather than reversing.
        valueAnimator.setRepeatMode(1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each frame moves the line down by the animated fraction of the view's height.
        valueAnimator.addUpdateListener(animation -> {
            scanOffset = ((Float) animation.getAnimatedValue()) * getHeight();
            invalidate();
        });
        animator = valueAnimator;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The bitmap's left edge is at x 0 and its top edge at scanOffset.
        canvas.drawBitmap(bitmap, 0.0f, scanOffset, paint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero or negative size, as before the first layout, keeps the current bitmap.
        if (width <= 0 || height <= 0) return;
        Bitmap src = BitmapFactory.decodeResource(getResources(), 2131165794);
        int bW = src.getWidth();
        int bH = src.getHeight();
        float s = (float) width / (float) height;
        float docS = (float) bW / (float) bH;

        // Scales by height when the view is wider for its height than the bitmap, otherwise by
        // width, so the bitmap fits inside the view. Example: a 1000x500 view (ratio 2) and a
        // 200x400 bitmap (0.5) give 500/400 = 1.25, so the bitmap becomes 250x500.
        float scaleRatio = (s > docS) ? (float) height / (float) bH : (float) width / (float) bW;
        // The casts truncate, so a side can come out up to one pixel short.
        int newW = (int) ((float) bW * scaleRatio);
        int newH = (int) ((float) bH * scaleRatio);

        bitmap = Bitmap.createScaledBitmap(src, newW, newH, true);
    }
}
