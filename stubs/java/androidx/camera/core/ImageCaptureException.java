// Stand-in for CameraX's capture failure (androidx.camera.core.ImageCaptureException); CameraX is not
// served here and the host has no camera.
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message) {
        super(message);
    }
}
