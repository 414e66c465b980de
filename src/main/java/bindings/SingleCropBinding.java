package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.ui.widget.CropView;

import layouts.BottomBarBinding;

/**
 * View binding of the OCR module's single crop step (layout prepare_single_crop): the crop frame,
 * the left/right page choice, and select, auto frame, grid, turn and done.
 */
public final class SingleCropBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout autoLayout;
    public final ImageView selectedImage;
    public final CropView cropCanvas;
    public final LinearLayout gridLayout;
    public final ImageView imgRotate;
    public final LinearLayout btnDone;
    public final BottomBarBinding bottomBar;

    public SingleCropBinding(LinearLayout root, LinearLayout autoLayout, ImageView selectedImage, CropView cropCanvas,
            LinearLayout gridLayout, ImageView imgRotate, LinearLayout btnDone, BottomBarBinding bottomBar) {
        this.root = root;
        this.autoLayout = autoLayout;
        this.selectedImage = selectedImage;
        this.cropCanvas = cropCanvas;
        this.gridLayout = gridLayout;
        this.imgRotate = imgRotate;
        this.btnDone = btnDone;
        this.bottomBar = bottomBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
