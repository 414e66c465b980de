/*
 * Holds shared video-recording defaults: a 320×240 size, a BooleanFlag built with false, and the
 * device's repeating-stream quirk for video recording.
 */
package app.camera;

import capture.BooleanFlag;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class VideoRecordingDefaults {

    public static final Size DEFAULT_VIDEO_SIZE = new Size(320, 240);
    public static final BooleanFlag DEFAULT_FLAGS = new BooleanFlag(false);
    /**
     * Each new instance looks this up by class in the device quirk registry and casts the result
     * to the quirk type.
     */
    public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingStreamQuirk =
            (RepeatingStreamConstraintForVideoRecordingQuirk) compat.QuirkRegistry.deviceQuirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
}
