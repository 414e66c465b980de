package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the photo step of the PDF wizard (PdfPhotoFragment), filled by the fragment after its
 * lookups: the header bar with its add button, the empty-list message with its add link, the merge
 * bar and the photo grid.
 */
public final class PdfMergeBinding {
    public FrameLayout root;
    public LinearLayout headerBar;
    public ImageView ivAdd;
    public LinearLayout llMerge;
    public LinearLayout nedMain;
    public TextView tvAdd;
    public RecyclerView rvPhotos;
}
