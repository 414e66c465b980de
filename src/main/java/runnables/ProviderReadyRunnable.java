/*
 * Runs after the provider future has completed, since get would otherwise block the calling
 * thread. It replaces whatever was bound with a preview and a capture use case on the back camera.
 * It stores the camera and the capture in the fragment for the flash, orientation and shutter
 * handlers, and shows the failure message instead if the provider failed.
 */
package runnables;

import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

/**
 * Runs once the camera provider is ready: binds the preview and the capture to the fragment's
 * view on the back camera, applies the torch, and arms the shutter (one picture ends shooting on
 * a one-shot camera, cameraType 12).
 */
public final class ProviderReadyRunnable implements Runnable {
    public final int kind;
    public final ListenableFuture<ProcessCameraProvider> future;
    public final CameraV2Fragment fragment;

    public ProviderReadyRunnable(int kind, ListenableFuture<ProcessCameraProvider> future, CameraV2Fragment fragment) {
        this.kind = kind;
        this.future = future;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null binding means the fragment's view is gone, so nothing is bound.
        if (fragment.binding == null) {
            return;
        }
        ProcessCameraProvider provider;
        try {
            provider = future.get();
        } catch (Exception e) {
            fragment.binding.cameraErrorText.setText(String.valueOf(e.getMessage()));
            fragment.binding.cameraErrorText.setVisibility(View.VISIBLE);
            return;
        }
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(fragment.binding.cameraPreview.getSurfaceProvider());
        ImageCapture imageCapture = new ImageCapture.Builder().build();
        // unbindAll clears use cases from any earlier run, so bindToLifecycle starts from just
        // these two.
        provider.unbindAll();
        fragment.cameraHolder = provider.bindToLifecycle(fragment.getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
        fragment.helper = imageCapture;
        // The torch follows the flag, which the flash button may have set before the camera
        // existed.
        fragment.cameraHolder.getCameraControl().enableTorch(fragment.torchEnabled);
        fragment.binding.shutterBtn.setOnClickListener(v -> fragment.launchTask(fragment.ocrViewModel.cameraType == 12));
    }
}
