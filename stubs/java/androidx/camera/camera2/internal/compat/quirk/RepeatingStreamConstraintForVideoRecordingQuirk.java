// Stand-in for CameraX's camera2 device quirk marker
// (androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk);
// CameraX is not served here and the host has no camera, so no device ever has this quirk.
package androidx.camera.camera2.internal.compat.quirk;

public class RepeatingStreamConstraintForVideoRecordingQuirk {
}
