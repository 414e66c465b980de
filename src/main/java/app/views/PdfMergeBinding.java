package app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * Views of the single-picture crop screen (CropFragment), filled by the fragment after its
 * lookups: the crop view, the status bar spacer, and the buttons around the crop view.
 */
public final class PdfMergeBinding {
    public LinearLayout firstLayout;
    public ImageView firstImage;
    public CropImageView cropImageView;
    public LinearLayout secondLayout;
    public ImageView secondImage;
    public LinearLayout thirdLayout;
    public View statusBarView;
}
