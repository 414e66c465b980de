package app.picturelist;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;
import com.velritec.pdf.ui.fragment.CameraFragment;

/**
 * Keeps the capture use case's target rotation, resolution and aspect ratio in step with how the
 * device is held.
 */
public final class CameraOrientationListener extends OrientationEventListener {
        public final CameraFragment fragment;

        public CameraOrientationListener(CameraFragment cameraFragment, Context context) {
                super(context);
                this.fragment = cameraFragment;
        }

        @Override
        // android.view.OrientationEventListener
        public final void onOrientationChanged(int i) {
                CameraFragment cameraFragment = this.fragment;
                cameraFragment.getClass();
                if (i == ORIENTATION_UNKNOWN) {
                        return;
                }
                // Map the device orientation in degrees to a display rotation constant
                int rotation = 45 <= i && i < 135 ? 3 : (135 <= i && i < 225 ? 2 : (225 <= i && i < 315 ? 1 : 0));
                ImageCapture imageCapture = cameraFragment.cameraHelper;
                // The capture use case turns its target rotation and, with it, its resolution and
                // aspect ratio; nothing changes when it already has this rotation.
                if (imageCapture != null) {
                        imageCapture.setTargetRotation(rotation);
                }
        }
}
