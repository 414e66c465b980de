package com.velritec.pdf.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * The crop frame of the crop screens (item_crop, prepare_single_crop): SmartCropper's crop view
 * that also tells a listener where the frame's corners are after the user lets go of one.
 */
public class CropView extends CropImageView {
    /** Receives the frame's four corners, in bitmap coordinates, after each drag. */
    public interface CropPointsListener {
        void onCropPointsChanged(Point[] points);
    }

    private CropPointsListener cropPointsListener;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropPointsListener(CropPointsListener listener) {
        this.cropPointsListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (cropPointsListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            cropPointsListener.onCropPointsChanged(getCropPoints());
        }
        return handled;
    }
}
