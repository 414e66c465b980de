// Stand-in for CameraX's device quirk (androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk):
// which devices pad their JPEG captures. CameraX is not served here and the host has no camera, so
// no model is listed and no device is affected.
package androidx.camera.core.internal.compat.quirk;

import java.util.Collections;
import java.util.Set;

public class LargeJpegImageQuirk {
    /** Upper-case Samsung model names that have the quirk. */
    public static final Set<String> SAMSUNG_MODELS = Collections.emptySet();

    /** Other devices with the quirk, told apart by brand and model. */
    public static boolean isOtherAffectedDevice() {
        return false;
    }
}
