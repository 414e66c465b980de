package app.picturelist;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ui.adapter.PdfPhotoAdapter;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import java.util.ArrayList;

import app.core.dispatch.TaggedHandler;
import app.events.LogoutListener;
import app.pdf.events.PdfExportViewModel;
import app.pdfmerge.PdfMergeBinding;

/**
 * The PDF photo page's answers to the wizard's three photo buttons, which PdfCreationActivity
 * sends on the app's event bus (ActionClickListener): mode 0 (810011) imports more pictures, as
 * the page's own import text does; mode 1 (810012) selects every picture, or none when all are
 * selected (the adapter reports the state, which the activity shows as its select-all label,
 * 810013); mode 2 (810016) removes the selected pictures from the PDF.
 */
public final class PhotoActionListener implements LogoutListener {
    public final int mode;
    public final PdfPhotoFragment fragment;

    public PhotoActionListener(PdfPhotoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onLogout(TaggedHandler event) {
        PdfMergeBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        switch (mode) {
            case 0:
                new PhotoPickClickListener(fragment, 0).onClick(binding.tvAdd);
                break;
            case 1: {
                PdfPhotoAdapter adapter = photoAdapter(binding);
                if (adapter != null) {
                    adapter.changeAll();
                }
                break;
            }
            default: {
                PdfPhotoAdapter adapter = photoAdapter(binding);
                PdfExportViewModel viewModel = fragment.pdfCreationViewModel;
                if (adapter == null || viewModel == null || adapter.getSelectSet().isEmpty()) {
                    return;
                }
                ArrayList<Uri> pictures = viewModel.getPendingImages().getValue();
                ArrayList<Uri> kept = new ArrayList<>();
                if (pictures != null) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (!adapter.getSelectSet().contains(i)) {
                            kept.add(pictures.get(i));
                        }
                    }
                }
                // Selection is kept by position, so it is cleared before the shorter list shows.
                adapter.getSelectSet().clear();
                viewModel.getPendingImages().setValue(kept);
                // as the page's own add button does: the preview makes the PDF anew
                viewModel.getExportStatus().setValue(0);
                break;
            }
        }
    }

    private static PdfPhotoAdapter photoAdapter(PdfMergeBinding binding) {
        RecyclerView.Adapter adapter = binding.rvPhotos.getAdapter();
        return adapter instanceof PdfPhotoAdapter ? (PdfPhotoAdapter) adapter : null;
    }
}
