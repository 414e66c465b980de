package app.picturelist;

import android.net.Uri;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.events.PdfExportViewModel;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import java.util.ArrayList;

/**
 * Lets the pictures of the PDF photo page be dragged into another order in any direction; the
 * pictures waiting for the PDF follow the new order. Nothing is swiped away.
 */
public final class PhotoDragCallback extends ItemTouchHelper.Callback {
    public final PdfPhotoFragment fragment;

    public PhotoDragCallback(PdfPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        PdfExportViewModel viewModel = fragment.pdfCreationViewModel;
        ArrayList<Uri> pending = viewModel == null ? null : viewModel.getPendingImages().getValue();
        // Only pictures can move; a position outside the pictures (such as an add tile) stays.
        if (pending == null || from < 0 || to < 0 || from >= pending.size() || to >= pending.size()) {
            return false;
        }
        pending.add(to, pending.remove(from));
        // the preview makes the PDF anew in the new order
        viewModel.getExportStatus().setValue(0);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
        return true;
    }

    /**
     * Once the tile is dropped every tile is bound again: a moved tile's tap otherwise still selects
     * the position it was bound at (PdfPhotoAdapter keeps it in the click listener).
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
