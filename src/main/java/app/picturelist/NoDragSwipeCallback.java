/*
 * Item touch callback that reports no drag directions and no swipe directions for every item. The
 * ItemTouchHelper using it therefore starts neither gesture.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class NoDragSwipeCallback extends com.drake.brv.listener.DefaultItemTouchCallback {
    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }
}
