package camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

/** Turns the pictures taken with the device: the capture's target rotation follows it. */
public final class OrientationListener extends OrientationEventListener {
    public final CameraFragment fragment;

    public OrientationListener(CameraFragment fragment, Context context, int kind) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || fragment.imageCapture == null) {
            return;
        }
        int rotation;
        if (orientation >= 45 && orientation < 135) {
            rotation = Surface.ROTATION_270;
        } else if (orientation >= 135 && orientation < 225) {
            rotation = Surface.ROTATION_180;
        } else if (orientation >= 225 && orientation < 315) {
            rotation = Surface.ROTATION_90;
        } else {
            rotation = Surface.ROTATION_0;
        }
        fragment.imageCapture.setTargetRotation(rotation);
    }
}
