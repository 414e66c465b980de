/*
 * One listener class serves six buttons and picks the action by kind. Each action reads or changes
 * state on the fragment, so clicks that arrive after the view is destroyed (null binding) do
 * nothing. Any kind above 4 falls to the default branch, which opens cropping only when pictures
 * exist.
 */
package support;

import android.view.View;

import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

/**
 * The second camera screen's buttons: 0 closes the hint, 1 (the controls) shows or hides it,
 * 2 switches the flash, 3 opens the album, 4 leaves, 5 opens the crop step of the pictures taken.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final CameraV2Fragment fragment;
    public final int kind;

    public CameraClickListener(CameraV2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CameraV2Fragment fragment = this.fragment;
        if (fragment.binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.binding.hintContainer.setVisibility(View.GONE);
                return;
            case 1:
                // This is a toggle: a visible hint hides, and INVISIBLE or GONE both become
                // VISIBLE.
                fragment.binding.hintContainer.setVisibility(fragment.binding.hintContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 2:
                // The flag flips even before a camera is bound, and ProviderReadyRunnable applies
                // it when binding, so the flash choice is kept.
                fragment.torchEnabled = !fragment.torchEnabled;
                fragment.binding.flashBtn.setSelected(fragment.torchEnabled);
                if (fragment.cameraHolder != null) {
                    fragment.cameraHolder.getCameraControl().enableTorch(fragment.torchEnabled);
                }
                return;
            case 3:
                fragment.navController.navigate(R.id.ocr_photo_album_fragment);
                return;
            case 4:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // For example, kind 5 with an empty item list leaves the screen as it is.
                if (!fragment.ocrViewModel.items.isEmpty()) {
                    fragment.navController.navigate(R.id.ocr_crop_fragment);
                }
        }
    }
}
