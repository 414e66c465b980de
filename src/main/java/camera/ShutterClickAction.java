package camera;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.core.content.ContextCompat;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import toast.ToastUtils;

/**
 * The shutter: takes a picture into the cache and, once it is saved, adds it to the task's
 * pictures. Does nothing before a camera is bound.
 */
public final class ShutterClickAction implements Function2<Object, Continuation<? super Unit>, Object>, ImageCapture.OnImageSavedCallback {
    public final CameraFragment fragment;

    public ShutterClickAction(CameraFragment fragment, Continuation continuation) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        takePicture(fragment.imageCapture, fragment.requireContext(), this);
        return Unit.INSTANCE;
    }

    /** Takes a picture into the cache's ocr folder; saved tells when it is there. Nothing without a bound camera. */
    public static void takePicture(ImageCapture imageCapture, android.content.Context context, ImageCapture.OnImageSavedCallback saved) {
        if (imageCapture != null) {
            File dir = new File(context.getCacheDir(), "ocr");
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(context), saved);
        }
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults results) {
        Uri uri = results.getSavedUri();
        if (uri != null && fragment.ocrViewModel != null) {
            fragment.ocrViewModel.addImage(uri);
        }
    }

    @Override
    public void onError(ImageCaptureException exception) {
        ToastUtils.show(String.valueOf(exception.getMessage()));
    }
}
