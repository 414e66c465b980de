/*
 * Holds the views of a camera screen as final fields: a live preview, a crop preview image, a
 * shutter, flash and gallery buttons, two horizontal selectors, a hint area, an error text and a
 * nested panel binding. The constructor only stores what it is given and does no inflation or
 * lookup of its own. It does not implement ViewBinding, so callers read root directly.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtevel.ocrlibs_kt.ui.widget.HorizontalCenterSelectorView;

import panel.CameraPanelBinding;

/** Views of the OCR module's second camera screen, bound by CameraV2Fragment.onCreateView. */
public final class CameraV2Binding {
    public final LinearLayout root;
    public final FrameLayout flashBtn;
    /**
     * This field holds a nested binding for an included panel, not a view; the panel's views are
     * reached through its own fields.
     */
    public final CameraPanelBinding cameraPanel;
    public final TextView cameraErrorText;
    public final HorizontalCenterSelectorView optionSelector;
    public final FrameLayout galleryBtn;
    public final ConstraintLayout controls;
    public final ImageFilterView shutterBtn;
    public final TextView hintText;
    public final LinearLayout hintContainer;
    public final PreviewView cameraPreview;
    public final ImageView cropPreview;
    public final ConstraintLayout topBar;
    public final HorizontalCenterSelectorView modeSelector;

    /**
     * Several parameters share a type: the two selectors, flashBtn and galleryBtn, controls and
     * topBar, and cameraErrorText and hintText. Swapping any of these pairs still compiles, and
     * only shows up as the wrong view reacting on screen.
     */
    public CameraV2Binding(LinearLayout root, FrameLayout flashBtn, CameraPanelBinding cameraPanel, TextView cameraErrorText, HorizontalCenterSelectorView optionSelector, FrameLayout galleryBtn, ConstraintLayout controls, ImageFilterView shutterBtn, TextView hintText, LinearLayout hintContainer, PreviewView cameraPreview, ImageView cropPreview, ConstraintLayout topBar, HorizontalCenterSelectorView modeSelector) {
        this.root = root;
        this.flashBtn = flashBtn;
        this.cameraPanel = cameraPanel;
        this.cameraErrorText = cameraErrorText;
        this.optionSelector = optionSelector;
        this.galleryBtn = galleryBtn;
        this.controls = controls;
        this.shutterBtn = shutterBtn;
        this.hintText = hintText;
        this.hintContainer = hintContainer;
        this.cameraPreview = cameraPreview;
        this.cropPreview = cropPreview;
        this.topBar = topBar;
        this.modeSelector = modeSelector;
    }
}
