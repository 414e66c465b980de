// Stand-in for the SmartCropper library's crop view (me.pqpo.smartcropperlib.view.CropImageView),
// which no package registry here serves. It shows the bitmap to crop with a four-corner frame that
// the user drags; crop() cuts the framed part out with SmartCropper.crop. There is no edge
// detector here, so a new image's frame starts at the image corners whether auto scan is on or not.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Point[] cropPoints;
    private int dragging = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(0, 153, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    public void setAutoScanEnable(boolean enable) {
        // Nothing to switch: without an edge detector every new image is framed at its corners.
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        cropPoints = bmp == null ? null : fullImagePoints();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Points in bitmap pixels: top left, top right, bottom right, bottom left. Null frames the whole image. */
    public void setCropPoints(Point[] points) {
        if (bitmap == null) {
            return;
        }
        if (points == null || points.length != 4) {
            cropPoints = fullImagePoints();
        } else {
            cropPoints = new Point[4];
            for (int i = 0; i < 4; i++) {
                cropPoints[i] = new Point(points[i]);
            }
        }
        invalidate();
    }

    public Point[] getCropPoints() {
        if (cropPoints == null) {
            return null;
        }
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) {
            copy[i] = new Point(cropPoints[i]);
        }
        return copy;
    }

    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        cropPoints = fullImagePoints();
        invalidate();
    }

    /** The framed part of the bitmap, or null when there is no bitmap or the frame can't be cut. */
    public Bitmap crop() {
        if (bitmap == null || !checkPoints(cropPoints)) {
            return null;
        }
        return SmartCropper.crop(bitmap, cropPoints);
    }

    /** True for four points that make a convex quadrilateral, so that a crop can be cut from them. */
    public static boolean checkPoints(Point[] points) {
        if (points == null || points.length != 4) {
            return false;
        }
        for (Point p : points) {
            if (p == null) {
                return false;
            }
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = points[i], b = points[(i + 1) % 4], c = points[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    private Point[] fullImagePoints() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    /**
     * Only the frame's outline and corner circles are drawn here; the library's view also shades
     * the area outside the frame and can draw guide lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] pts = toView(cropPoints);
        path.reset();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, pointPaint);
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, linePaint);
        }
    }

    /**
     * Only the four corners can be dragged, and no magnifier is shown, unlike the library's view,
     * which also drags edge midpoints and can show a magnifier while a point moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] pts = toView(cropPoints);
                float reach = 24 * getResources().getDisplayMetrics().density;
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(pts[2 * i] - event.getX(), pts[2 * i + 1] - event.getY()) <= reach) {
                        dragging = i;
                        break;
                    }
                }
                return dragging != -1;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging == -1) {
                    return false;
                }
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                inverse.mapPoints(p);
                int x = Math.round(Math.max(0, Math.min(bitmap.getWidth(), p[0])));
                int y = Math.round(Math.max(0, Math.min(bitmap.getHeight(), p[1])));
                cropPoints[dragging] = new Point(x, y);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging != -1;
                dragging = -1;
                return was;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float[] toView(Point[] points) {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = points[i].x;
            pts[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < 4; i++) {
            pts[2 * i] += getPaddingLeft();
            pts[2 * i + 1] += getPaddingTop();
        }
        return pts;
    }
}
