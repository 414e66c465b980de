package support;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

/** Turns the pictures taken with the device: the capture's target rotation follows it. */
public final class OrientationWatcher extends OrientationEventListener {
    public final CameraV2Fragment fragment;

    public OrientationWatcher(CameraV2Fragment fragment, Context context, int kind) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || fragment.helper == null) {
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
        fragment.helper.setTargetRotation(rotation);
    }
}
