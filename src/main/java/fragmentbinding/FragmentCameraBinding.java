/*
 * Holds the views of a camera screen as final fields handed to its constructor. These include a
 * camera preview, flash and back frames, a panel layout, a thumbnail, a count text, a button row,
 * an icon and an inset layout. Two of the fields, cameraBlock and takePhotoBlock, are nested
 * bindings for included layouts. The class keeps references only and does no lookup or inflation,
 * so every field is exactly the object the caller passed in.
 */
package fragmentbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.CameraBlockBinding;
import include.ViewBindingInclude;

/** Views of the OCR module's camera screen, bound by CameraFragment.onCreateView. */
public final class FragmentCameraBinding {
    public final LinearLayout root;
    public final FrameLayout flashFrame;
    /**
     * This field is a nested binding rather than a view; the included block's views are reached
     * through its own fields.
     */
    public final CameraBlockBinding cameraBlock;
    public final FrameLayout backFrame;
    public final ConstraintLayout panelLayout;
    /** The last picture taken. */
    public final ImageFilterView thumbImage;
    /** How many pictures were taken. */
    public final TextView countText;
    public final LinearLayout buttonLayout;
    public final PreviewView previewView;
    public final ImageView iconImage;
    /**
     * This field is also a nested binding for an included block, not a view.
     */
    public final ViewBindingInclude takePhotoBlock;
    public final ConstraintLayout insetLayout;

    /**
     * Some neighbours share a type, such as flashFrame and backFrame, or panelLayout and
     * insetLayout. Swapping them still compiles and only shows up as the wrong frame reacting, so
     * the argument order must follow the parameter names.
     */
    public FragmentCameraBinding(LinearLayout root, FrameLayout flashFrame, CameraBlockBinding cameraBlock, FrameLayout backFrame, ConstraintLayout panelLayout, ImageFilterView thumbImage, TextView countText, LinearLayout buttonLayout, PreviewView previewView, ImageView iconImage, ViewBindingInclude takePhotoBlock, ConstraintLayout insetLayout) {
        this.root = root;
        this.flashFrame = flashFrame;
        this.cameraBlock = cameraBlock;
        this.backFrame = backFrame;
        this.panelLayout = panelLayout;
        this.thumbImage = thumbImage;
        this.countText = countText;
        this.buttonLayout = buttonLayout;
        this.previewView = previewView;
        this.iconImage = iconImage;
        this.takePhotoBlock = takePhotoBlock;
        this.insetLayout = insetLayout;
    }
}
