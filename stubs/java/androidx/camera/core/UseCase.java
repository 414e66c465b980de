// Stand-in for CameraX's use case base (androidx.camera.core.UseCase); CameraX is not served here and
// the host has no camera. Preview and ImageCapture are the use cases the callers bind.
package androidx.camera.core;

public abstract class UseCase {
}
