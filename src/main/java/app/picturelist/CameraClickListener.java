package app.picturelist;

import android.net.Uri;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.files.FileExporter;
import com.velritec.pdf.ui.fragment.CameraFragment;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The camera screen's buttons: 0 picks the one-picture mode, 1 leaves the screen, 2 takes a
 * picture, 3 picks pictures from the gallery, and any other kind finishes collecting.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final int kind;

    public CameraClickListener(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Count 0 is the single-picture mode that CameraStateObserver and the gallery read.
                fragment.ocrViewModel.countLiveData.setValue(Integer.valueOf(0));
                return;
            case 1:
                fragment.requireActivity().onBackPressed();
                return;
            case 2: {
                ImageCapture imageCapture = fragment.cameraHelper;
                // Before the camera is bound there is nothing to take a picture with.
                if (imageCapture == null) {
                    return;
                }
                File file = new File(fragment.requireContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
                imageCapture.takePicture(options, ContextCompat.getMainExecutor(fragment.requireContext()), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        Uri uri = results.getSavedUri();
                        if (uri == null) {
                            uri = Uri.fromFile(file);
                        }
                        // The import adds the picture and starts collecting once no slot is left.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraImageImporter(fragment, uri, null));
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        FileExporter.notifier.showText(String.valueOf(exception.getMessage()));
                    }
                });
                return;
            }
            case 3:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraGalleryLauncher(fragment, null));
                return;
            default:
                fragment.startCollecting();
        }
    }
}
