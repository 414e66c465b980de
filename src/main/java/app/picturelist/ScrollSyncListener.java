package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.events.PictureListViewModel;

import com.velritec.pdf.ui.fragment.PictureListFragment;

/**
 * With kind 0, target is a PictureListFragment whose page indicator follows the scroll. Any other
 * kind does nothing.
 */
public final class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollSyncListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                final PictureListFragment pictureListFragment = (PictureListFragment) this.target;
                // The indicator gets the first visible position and the current picture count on
                // every scroll event.
                final int firstVisiblePosition = pictureListFragment.getFirstVisiblePosition();
                final PictureListViewModel ocrViewModel = pictureListFragment.ocrViewModel;
                if (ocrViewModel != null) {
                    PictureListFragment.Companion.updatePageIndicator(pictureListFragment, firstVisiblePosition, ocrViewModel.pictures.size());
                    return;
                }
                // A missing ocrViewModel ends in an exception; the update is not skipped.
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
            default: {
                // Other kinds served RecyclerView's own fast scroller, which keeps that listener
                // inside the library; nothing here constructs them.
                return;
            }
        }
    }
}
