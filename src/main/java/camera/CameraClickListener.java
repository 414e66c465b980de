/*
 * One listener class serves several buttons: the kind fixed at construction picks the branch on
 * each click. Every branch works on the fragment's binding or view model, and a fragment without a
 * binding drops the click.
 */
package camera;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import cameracallback.CameraProviderCallback;

import com.google.common.util.concurrent.ListenableFuture;
import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

/**
 * The camera screen's buttons: 0 closes the hint, 1 (the panel) shows or hides it, 2 switches the
 * flash, 3 opens the album, 4 turns to the other camera, 5 leaves, 6 opens the crop step of the
 * pictures taken.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final int kind;

    public CameraClickListener(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CameraFragment fragment = this.fragment;
        // A null binding leaves no views to change, so nothing is done.
        if (fragment.binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.binding.buttonLayout.setVisibility(View.GONE);
                return;
            case 1:
                fragment.binding.buttonLayout.setVisibility(fragment.binding.buttonLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 2:
                // The flag is flipped first, so the button's selected state and the torch both
                // follow the new value.
                fragment.flashOn = !fragment.flashOn;
                ((FrameLayout) fragment.binding.flashFrame).setSelected(fragment.flashOn);
                fragment.updateTorch(fragment.flashOn);
                return;
            case 3:
                fragment.permissionHelper.navigate(R.id.ocr_photo_album_fragment);
                return;
            case 4: {
                // CameraX's lens facings: 1 the back camera, 0 the front one.
                fragment.lensFacing = fragment.lensFacing == 1 ? 0 : 1;
                // With no capture bound yet, only lensFacing changes. The next bind reads it,
                // because CameraProviderCallback builds its selector from lensFacing.
                if (fragment.imageCapture != null) {
                    ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(fragment.requireContext());
                    // The callback runs on the main thread once the provider is ready, and rebinds
                    // the preview and capture to the new lens.
                    future.addListener(new CameraProviderCallback(14, future, fragment), ContextCompat.getMainExecutor(fragment.requireContext()));
                }
                return;
            }
            case 5:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            // Covers kind 6 and any other kind not listed above.
            default:
                // As with the end-shooting button, an empty picture list keeps the screen where it
                // is.
                if (!fragment.ocrViewModel.items.isEmpty()) {
                    fragment.permissionHelper.navigate(R.id.ocr_crop_fragment);
                }
        }
    }
}
