// Stand-in for CameraX's bound camera handle (androidx.camera.core.Camera); CameraX is not served here
// and the host has no camera. The callers keep the handle that binding returns and switch the torch
// through its control.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
