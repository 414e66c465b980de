package app.picturelist;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velritec.pdf.ui.adapter.PdfPhotoAdapter;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import java.util.ArrayList;

import app.pdfmerge.PdfMergeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The PDF photo page's observers of PdfExportViewModel. Mode 0 takes the pictures waiting for the
 * PDF: the grid shows them, and the empty-list message with its import text shows instead when
 * there are none. Mode 1 takes the cover type: covers 7 to 9 draw a picture of their own, so the
 * header with the picture button shows only for them. Mode 2 takes that picture (saveEvent) and
 * shows it on the picture button.
 */
public final class PhotoViewUpdater extends Lambda implements Function1 {
    public final int mode;
    public final PdfPhotoFragment fragment;

    public PhotoViewUpdater(PdfPhotoFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        PdfMergeBinding binding = fragment.binding;
        // Values that arrive after the view is gone change nothing.
        if (binding == null) {
            return Unit.INSTANCE;
        }
        switch (mode) {
            case 0: {
                ArrayList<Uri> pictures = obj == null ? new ArrayList<>() : (ArrayList<Uri>) obj;
                RecyclerView.Adapter adapter = binding.rvPhotos.getAdapter();
                if (adapter instanceof PdfPhotoAdapter) {
                    // The adapter keeps this same list, so a drag that reorders it in place
                    // (PhotoDragCallback) is what the grid shows.
                    ((PdfPhotoAdapter) adapter).update(pictures);
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                boolean empty = pictures.isEmpty();
                binding.nedMain.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.tvAdd.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.rvPhotos.setVisibility(empty ? View.GONE : View.VISIBLE);
                break;
            }
            case 1: {
                int coverType = obj == null ? 0 : ((Integer) obj).intValue();
                int visibility = coverType >= 7 && coverType <= 9 ? View.VISIBLE : View.GONE;
                binding.headerBar.setVisibility(visibility);
                binding.ivAdd.setVisibility(visibility);
                break;
            }
            default: {
                Uri picture = (Uri) obj;
                if (picture != null) {
                    Glide.with(fragment).load(picture).into(binding.ivAdd);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
