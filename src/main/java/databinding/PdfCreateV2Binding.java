/*
 * Holds the views of a PDF-creation screen as final fields filled through the constructor. These
 * are a top bar with a back button, a page list and a layout list, and a bottom bar with add,
 * image mode, layout, more, preview and generate controls. The generate control comes with an
 * extra image beside it. The class stores references only, does no inflation or lookup, and does
 * not implement ViewBinding, so callers read root directly.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of PdfCreateActivityV2's layout (activity_pdf_create_v2), in the order the screen binds them. */
public final class PdfCreateV2Binding {
    public final LinearLayout root;
    public final TextView addButton;
    public final FrameLayout backButton;
    public final LinearLayout bottomBar;
    public final LinearLayout generateButton;
    public final ImageView generateVipMark;
    public final LinearLayout imageModeButton;
    public final TextView imageModeText;
    public final LinearLayout layoutButton;
    public final RecyclerView layoutList;
    public final TextView layoutText;
    public final LinearLayout moreButton;
    public final RecyclerView pageList;
    public final LinearLayout previewButton;
    public final ConstraintLayout topBar;

    /**
     * Parameters after root follow the alphabetical order of their names, not the layout order.
     * Many share a type: six LinearLayouts, two RecyclerViews and three TextViews. A misplaced
     * argument therefore compiles and silently binds the wrong view, for example pageList passed
     * where layoutList belongs.
     */
    public PdfCreateV2Binding(LinearLayout root, TextView addButton, FrameLayout backButton, LinearLayout bottomBar,
            LinearLayout generateButton, ImageView generateVipMark, LinearLayout imageModeButton, TextView imageModeText,
            LinearLayout layoutButton, RecyclerView layoutList, TextView layoutText, LinearLayout moreButton,
            RecyclerView pageList, LinearLayout previewButton, ConstraintLayout topBar) {
        this.root = root;
        this.addButton = addButton;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.generateButton = generateButton;
        this.generateVipMark = generateVipMark;
        this.imageModeButton = imageModeButton;
        this.imageModeText = imageModeText;
        this.layoutButton = layoutButton;
        this.layoutList = layoutList;
        this.layoutText = layoutText;
        this.moreButton = moreButton;
        this.pageList = pageList;
        this.previewButton = previewButton;
        this.topBar = topBar;
    }
}
