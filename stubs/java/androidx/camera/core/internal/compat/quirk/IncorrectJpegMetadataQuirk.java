// Stand-in for CameraX's device quirk marker (androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk);
// CameraX is not served here and the host has no camera, so no device ever has this quirk.
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
