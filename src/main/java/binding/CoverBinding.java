package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.ScanCardBinding;

/**
 * View binding of the picture list screen (PictureListFragmentV2): fields named by their place in
 * the id order (B to N), and the names the list's observers and listeners use for the same views:
 * the top and bottom panels that slide in and out, the two action buttons with their labels, and
 * the picture grid.
 */
public final class CoverBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout layoutB;
    public final ImageView imageC;
    public final TextView textD;
    public final LinearLayout layoutE;
    public final LinearLayout layoutF;
    public final TextView textG;
    public final TextView textH;
    public final RecyclerView recyclerI;
    public final TextView textJ;
    public final RelativeLayout relativeK;
    public final TextView textL;
    public final ScanCardBinding scanCard;
    public final FrameLayout frameN;

    public final LinearLayout linearLayout;
    public final LinearLayout topPanel;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout bottomPanel;
    public final LinearLayout leftButton;
    public final LinearLayout rightButton;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final RecyclerView recyclerView;

    public CoverBinding(LinearLayout root, LinearLayout layoutB, ImageView imageC, TextView textD, LinearLayout layoutE, LinearLayout layoutF, TextView textG, TextView textH, RecyclerView recyclerI, TextView textJ, RelativeLayout relativeK, TextView textL, ScanCardBinding scanCard, FrameLayout frameN) {
        this.root = root;
        this.layoutB = layoutB;
        this.imageC = imageC;
        this.textD = textD;
        this.layoutE = layoutE;
        this.layoutF = layoutF;
        this.textG = textG;
        this.textH = textH;
        this.recyclerI = recyclerI;
        this.textJ = textJ;
        this.relativeK = relativeK;
        this.textL = textL;
        this.scanCard = scanCard;
        this.frameN = frameN;
        this.linearLayout = layoutB;
        this.topPanel = layoutB;
        this.relativeLayout = relativeK;
        this.bottomPanel = relativeK;
        this.leftButton = layoutE;
        this.rightButton = layoutF;
        this.leftLabel = textG;
        this.rightLabel = textH;
        this.recyclerView = recyclerI;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
