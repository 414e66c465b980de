/*
 * Receives the device orientation in degrees and maps it to one of four Surface rotations. That
 * rotation becomes the capture's target rotation, so pictures are saved at the angle the device is
 * held.
 */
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
        // Unknown orientation is reported when the device lies flat. imageCapture is null until a
        // camera is bound; either case leaves the rotation as it was.
        if (orientation == ORIENTATION_UNKNOWN || fragment.imageCapture == null) {
            return;
        }
        fragment.imageCapture.setTargetRotation(rotationOf(orientation));
    }

    /** The display rotation for a device held at orientation degrees. */
    public static int rotationOf(int orientation) {
        // Each range is 90 degrees wide and centred on a right angle. For example, 100 gives
        // ROTATION_270 and 200 gives ROTATION_180, while 45 falls into the first range.
        if (orientation >= 45 && orientation < 135) {
            return Surface.ROTATION_270;
        } else if (orientation >= 135 && orientation < 225) {
            return Surface.ROTATION_180;
        } else if (orientation >= 225 && orientation < 315) {
            return Surface.ROTATION_90;
        }
        // Below 45 and from 315 up, for example 350, count as upright.
        return Surface.ROTATION_0;
    }
}
