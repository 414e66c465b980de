/*
 * Feeds device orientation changes into the capture use case so that saved pictures carry the
 * matching rotation. It does nothing until ProviderReadyRunnable has stored the capture in
 * fragment.helper.
 */
package support;

import android.content.Context;
import android.view.OrientationEventListener;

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
        // ORIENTATION_UNKNOWN is reported when the device lies flat.
        if (orientation == ORIENTATION_UNKNOWN || fragment.helper == null) {
            return;
        }
        fragment.helper.setTargetRotation(camera.OrientationListener.rotationOf(orientation));
    }
}
