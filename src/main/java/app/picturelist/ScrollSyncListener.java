package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.events.PictureListViewModel;

import com.velritec.pdf.ui.fragment.PictureListFragment;

/**
 * With kind 0, target is a PictureListFragment whose page indicator follows the scroll. With any
 * other kind, target is the scroller whose fields are recomputed.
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
                    PictureListFragment.updatePageIndicator(pictureListFragment, firstVisiblePosition, ocrViewModel.pictures.size());
                    return;
                }
                // A missing ocrViewModel ends in an exception; the update is not skipped.
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
            default: {
                // Recomputes the fast scroller's visibility and thumb geometry from the scroll state
                final int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                final int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                final androidx.recyclerview.widget.p_2 scroller = (androidx.recyclerview.widget.p_2) this.target;
                final int computeVerticalScrollRange = scroller.s.computeVerticalScrollRange();
                final int viewHeight = scroller.r;
                final int minRange = scroller.a;
                // A bar is shown only when the content is longer than the view and the view is at
                // least minRange long.
                scroller.t = (computeVerticalScrollRange - viewHeight > 0 && viewHeight >= minRange);
                final int computeHorizontalScrollRange = scroller.s.computeHorizontalScrollRange();
                final int viewWidth = scroller.q;
                scroller.u = (computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= minRange);
                final boolean showVertical = scroller.t;
                // When neither axis can scroll, the state goes to 0, and nothing is written if it
                // is already 0.
                if (!showVertical) {
                    if (!scroller.u) {
                        if (scroller.v == 0) {
                            return;
                        }
                        scroller.d(0);
                        return;
                    }
                }
                if (showVertical) {
                    // The thumb center is the mid-view offset scaled to view size. With viewHeight
                    // 1000, range 4000 and offset 1000, center = (500 + 1000) * 1000 / 4000 = 375
                    // and length = 1000 * 1000 / 4000 = 250.
                    scroller.l = (int)((viewHeight * 0.5f + computeVerticalScrollOffset) * viewHeight / computeVerticalScrollRange);
                    // The thumb length is capped at the view height.
                    scroller.k = Math.min(viewHeight, viewHeight * viewHeight / computeVerticalScrollRange);
                }
                if (scroller.u) {
                    scroller.o = (int)((viewWidth * 0.5f + computeHorizontalScrollOffset) * viewWidth / computeHorizontalScrollRange);
                    scroller.n = Math.min(viewWidth, viewWidth * viewWidth / computeHorizontalScrollRange);
                }
                final int state = scroller.v;
                // Only states 0 and 1 are moved to 1; any other state is left as it is.
                if (state == 0 || state == 1) {
                    scroller.d(1);
                    return;
                }
                return;
            }
        }
    }
}
