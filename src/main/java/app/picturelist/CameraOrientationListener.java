package app.picturelist;

import android.content.Context;
import android.util.Rational;
import android.util.Size;
import android.view.OrientationEventListener;

import app.camera.CaptureBuilder;
import app.camera.ConfigBuilder;
import app.camera.config.ConfigRef;
import app.camera.config.ImageConfig;
import app.camera.config.MutableOptions;
import app.camera.config.ResolvedConfig;
import app.storage.KeyValueStore;
import com.velritec.pdf.ui.fragment.CameraFragment;

/**
 * Keeps the capture builder's target rotation, resolution and aspect ratio in step with how the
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
                // Map the device orientation in degrees to a display rotation constant
                int rotation = 45 <= i && i < 135 ? 3 : (135 <= i && i < 225 ? 2 : (225 <= i && i < 315 ? 1 : 0));
                CaptureBuilder captureBuilder = cameraFragment.cameraHelper;
                if (captureBuilder != null) {
                        // Read with a default of 0, this value is kept for the aspect ratio step
                        // below. The read with -1 that follows only tells whether a rotation is
                        // set.
                        int targetRotation = ((ImageConfig) captureBuilder.pending).getTargetRotation(0);
                        int targetRotation2 = ((ImageConfig) captureBuilder.pending).getTargetRotation(-1);
                        // Nothing changes when the pending config already has this rotation.
                        if (targetRotation2 == -1 || targetRotation2 != rotation) {
                                ConfigRef configRef = captureBuilder.resolve(captureBuilder.current);
                                ConfigBuilder configBuilder = (ConfigBuilder) configRef;
                                ImageConfig imageConfig = (ImageConfig) configBuilder.getConfig();
                                int targetRotation3 = imageConfig.getTargetRotation(-1);
                                if (targetRotation3 == -1 || targetRotation3 != rotation) {
                                        Integer valueOf = Integer.valueOf(rotation);
                                        // Mode 0 writes only TARGET_ROTATION. Every other mode
                                        // also writes TARGET_ROTATION_INTERNAL, so both keys stay
                                        // equal.
                                        switch (((ConfigBuilder) configRef).mode) {
                                                case 0:
                                                        ((ConfigBuilder) configRef).options.insertOption(ImageConfig.TARGET_ROTATION, valueOf);
                                                        break;
                                                default:
                                                        MutableOptions mutableOptions = ((ConfigBuilder) configRef).options;
                                                        mutableOptions.insertOption(ImageConfig.TARGET_ROTATION, valueOf);
                                                        mutableOptions.insertOption(ImageConfig.TARGET_ROTATION_INTERNAL, valueOf);
                                                        break;
                                        }
                                }
                                // Width and height are swapped only when the old and new rotations
                                // differ by a quarter turn. For example, going from 0 to 90
                                // degrees turns 1920x1080 into 1080x1920, while going from 0 to
                                // 180 keeps it.
                                if (targetRotation3 != -1 && rotation != -1 && targetRotation3 != rotation) {
                                        int degrees = KeyValueStore.toDegrees(targetRotation3);
                                        if (Math.abs(KeyValueStore.toDegrees(rotation) - degrees) % 180 == 90) {
                                                Size resolution = imageConfig.getResolution();
                                                if (resolution != null) {
                                                        Size size = new Size(resolution.getHeight(), resolution.getWidth());
                                                        switch (((ConfigBuilder) configRef).mode) {
                                                                case 0:
                                                                        ((ConfigBuilder) configRef).options.insertOption(ImageConfig.TARGET_RESOLUTION, size);
                                                                        break;
                                                                default:
                                                                        ((ConfigBuilder) configRef).options.insertOption(ImageConfig.TARGET_RESOLUTION, size);
                                                                        break;
                                                        }
                                                }
                                        }
                                }
                                // current is updated before pending is recomputed. Without a
                                // resolved config, pending becomes the same config as current.
                                captureBuilder.current = configBuilder.getConfig();
                                ResolvedConfig resolved = captureBuilder.getResolved();
                                if (resolved == null) {
                                        captureBuilder.pending = captureBuilder.current;
                                } else {
                                        captureBuilder.pending = captureBuilder.computeConfig(resolved.getTarget(), captureBuilder.resolutionInfo, captureBuilder.targetResolution);
                                }
                                if (captureBuilder.targetRatio != null) {
                                        // The ratio is compared against the rotation read before
                                        // this update. A change of 90 or 270 degrees flips it, so
                                        // 4/3 becomes 3/4; 0 or 180 keeps it.
                                        int degrees2 = KeyValueStore.toDegrees(targetRotation);
                                        int abs = Math.abs(KeyValueStore.toDegrees(rotation) - degrees2);
                                        Rational rational = captureBuilder.targetRatio;
                                        if (abs == 90 || abs == 270) {
                                                rational = rational != null ? new Rational(rational.getDenominator(), rational.getNumerator()) : rational;
                                        } else {
                                                rational = new Rational(rational.getNumerator(), rational.getDenominator());
                                        }
                                        captureBuilder.targetRatio = rational;
                                }
                        }
                }
        }
}
