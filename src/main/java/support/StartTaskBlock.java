/*
 * Serves both as the coroutine block started by the shutter and as the capture's save callback.
 * invoke hands itself to takePicture, and later onImageSaved or onError reports the outcome. A
 * picture reaches the view model only after it is saved, and navigation happens only when last is
 * set and the view still exists.
 */
package support;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import toast.ToastUtils;

/**
 * Takes a picture into the cache and adds it to the task's pictures once saved; with last set,
 * that picture ends shooting and the picture list opens.
 */
public final class StartTaskBlock implements Function2<Object, Continuation<? super Unit>, Object>, ImageCapture.OnImageSavedCallback {
    public final CameraV2Fragment fragment;
    public final boolean last;

    public StartTaskBlock(CameraV2Fragment fragment, boolean last, Continuation continuation) {
        this.fragment = fragment;
        this.last = last;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        camera.ShutterClickAction.takePicture(fragment.helper, fragment.requireContext(), this);
        return Unit.INSTANCE;
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults results) {
        Uri uri = results.getSavedUri();
        // If there is no saved Uri or no view model, the picture is dropped without a message.
        if (uri == null || fragment.ocrViewModel == null) {
            return;
        }
        fragment.ocrViewModel.addImage(uri);
        if (last && fragment.binding != null) {
            fragment.navController.navigate(R.id.ocr_picture_list_fragment);
        }
    }

    @Override
    public void onError(ImageCaptureException exception) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtils.show(String.valueOf(exception.getMessage()));
    }
}
