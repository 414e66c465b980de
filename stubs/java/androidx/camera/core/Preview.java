// Stand-in for CameraX's preview use case (androidx.camera.core.Preview); CameraX is not served here
// and the host has no camera, so no frame ever reaches the surface provider.
package androidx.camera.core;

public class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    /** Where preview frames would be drawn; PreviewView hands one out. */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
