/*
 * Builds a preview and a capture use case and unbinds everything the provider held. It then binds
 * both to the fragment's view lifecycle on the lens in lensFacing. The new camera and capture are
 * stored on the fragment, where the shutter, torch and orientation code read them.
 */
package cameracallback;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

/**
 * Runs once the camera provider is ready: binds the preview and the capture to the fragment's
 * view, on the lens it faces, with the torch as the flash button says.
 */
public final class CameraProviderCallback implements Runnable {
    public final int kind;
    public final ListenableFuture<ProcessCameraProvider> future;
    public final CameraFragment fragment;

    public CameraProviderCallback(int kind, ListenableFuture<ProcessCameraProvider> future, CameraFragment fragment) {
        this.kind = kind;
        this.future = future;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a binding there is no preview view to attach, so nothing is bound.
        if (fragment.binding == null) {
            return;
        }
        ProcessCameraProvider provider;
        try {
            // The callback runs after the future completes, so get returns at once. A failure
            // becomes an IllegalStateException thrown on the calling executor.
            provider = future.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(fragment.binding.previewView.getSurfaceProvider());
        ImageCapture imageCapture = new ImageCapture.Builder().build();
        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(fragment.lensFacing).build();
        // Releases the previous camera's use cases, so switching lens does not try to bind two
        // cameras.
        provider.unbindAll();
        // Tied to the view's lifecycle, so the camera stops when the fragment's view is destroyed.
        fragment.cameraInfo = provider.bindToLifecycle(fragment.getViewLifecycleOwner(), selector, preview, imageCapture);
        fragment.imageCapture = imageCapture;
        // The flash flag outlives the rebind, so the torch is switched on again on the newly bound
        // camera.
        if (fragment.flashOn) {
            fragment.updateTorch(true);
        }
    }
}
