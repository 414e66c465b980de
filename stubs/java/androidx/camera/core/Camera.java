// Stand-in for CameraX's bound camera handle (androidx.camera.core.Camera); CameraX is not served here
// and the host has no camera. The callers only keep the handle that binding returns.
package androidx.camera.core;

public interface Camera {
}
