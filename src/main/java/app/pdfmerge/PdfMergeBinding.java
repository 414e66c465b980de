package app.pdfmerge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * View holder shared by three screens, each filling the fields it uses. The crop screen
 * (CropFragment) and the photo step of the PDF wizard (PdfPhotoFragment) fill theirs after their
 * own lookups; the merge screen (PdfMergeActivity) inflates layout pdf_merge through inflate:
 * its header bar, add and merge buttons, the empty-list message and the file list.
 */
public final class PdfMergeBinding {
    public View root;

    // crop screen
    public LinearLayout firstLayout;
    public ImageView firstImage;
    public CropImageView cropImageView;
    public LinearLayout secondLayout;
    public ImageView secondImage;
    public LinearLayout thirdLayout;
    public View statusBarView;

    // photo step and merge screen (layout pdf_merge)
    public LinearLayout headerBar;
    public ImageView ivAdd;
    public LinearLayout llMerge;
    public LinearLayout nedMain;
    public TextView tvAdd;
    public RecyclerView rvPhotos;

    // merge screen
    public LinearLayout rootLayout;
    public RecyclerView recyclerView;
    public RecyclerView list;
    public View emptyView;
    public View backButton;
    public View addButton;
    public View mergeButton;
    public View sortButton;

    public static PdfMergeBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pdf_merge, null, false);
        PdfMergeBinding binding = new PdfMergeBinding();
        binding.root = (FrameLayout) view;
        binding.headerBar = view.findViewById(R.id.headerBar);
        binding.ivAdd = view.findViewById(R.id.ivAdd);
        binding.llMerge = view.findViewById(R.id.llMerge);
        binding.nedMain = view.findViewById(R.id.nedMain);
        binding.tvAdd = view.findViewById(R.id.tvAdd);
        binding.rvPhotos = view.findViewById(R.id.vpMain);
        binding.rootLayout = binding.headerBar;
        binding.recyclerView = binding.rvPhotos;
        binding.list = binding.rvPhotos;
        binding.emptyView = binding.nedMain;
        binding.backButton = view.findViewById(R.id.back);
        binding.addButton = binding.ivAdd;
        binding.mergeButton = binding.llMerge;
        binding.sortButton = view.findViewById(R.id.btnNext);
        return binding;
    }
}
