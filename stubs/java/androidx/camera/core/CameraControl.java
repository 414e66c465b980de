// Stand-in for CameraX's camera control (androidx.camera.core.CameraControl); CameraX is not served
// here and the host has no camera, so there is no torch to switch.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
