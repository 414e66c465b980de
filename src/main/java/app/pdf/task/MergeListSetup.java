/*
 * Configures and edits the merge list of PdfMergeActivity, with the mode choosing the task. Mode 0
 * is the setup block for a BindingAdapter: it registers the PdfMergeItem layout, attaches drag
 * handling through ItemMoveAction and binds each row with PdfMergeItemBinder1. Any other mode is a
 * row click that removes one entry. The activity's mergeItems and pdfDocuments lists are kept
 * index-aligned, and the changed list is republished through mergeItemsLiveData.
 */
package app.pdf.task;

import com.drake.brv.BindingAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.picturelist.ItemMoveAction;

import com.velritec.pdf.data.bean.PdfMergeItem;
import com.velritec.pdf.ui.activity.PdfMergeActivity;

import java.lang.reflect.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 0: sets up the merge list adapter; otherwise: removes the clicked item from the merge list.
public final class MergeListSetup extends Lambda implements Function2 {
    public final int mode;
    public final PdfMergeActivity activity;

    public MergeListSetup(PdfMergeActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object receiver, Object arg) {
        switch (mode) {
            case 0: {
                BindingAdapter adapter = (BindingAdapter) receiver;
                RecyclerView view = (RecyclerView) arg;
                Intrinsics.checkNotNullParameter(adapter, "$this$setup");
                Intrinsics.checkNotNullParameter(view, "");
                // interface item types are registered apart from class item types
                if (Modifier.isInterface(PdfMergeItem.class.getModifiers())) {
                    // Both ListItemSetup modes return the same layout id, so the choice of pool
                    // only decides where BindingAdapter looks up the layout.
                    adapter.getInterfacePool().put(PdfMergeItem.class, new ListItemSetup(2, 0));
                } else {
                    adapter.getTypePool().put(PdfMergeItem.class, new ListItemSetup(2, 1));
                }
                // Dragging rows is delegated to ItemMoveAction with the activity, so any
                // reordering logic lives there.
                adapter.setItemTouchHelper(new ItemTouchHelper(new ItemMoveAction(1, this.activity)));
                // Each bound holder is passed to PdfMergeItemBinder1, which fills the row's views.
                adapter.onBind(holder -> {
                    PdfMergeItemBinderKt.PdfMergeItemBinder1(holder);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }

            default: {
                RecyclerView.ViewHolder holder = (BindingAdapter.BindingViewHolder) receiver;
                ((Number) arg).intValue();
                Intrinsics.checkNotNullParameter(holder, "$this$onClick");
                PdfMergeActivity activity = this.activity;
                // Both removals use the same layout position, which keeps mergeItems and
                // pdfDocuments aligned; for example, clicking row 2 drops entry 2 from each list,
                // and later entries shift down by one in both.
                activity.mergeItems.remove(holder.getLayoutPosition());
                // The removed document is closed through closeFinally with no pending cause, so
                // the file handle is released as soon as it leaves the list.
                kotlin.io.CloseableKt.closeFinally(activity.pdfDocuments.remove(holder.getLayoutPosition()), null);
                // setValue is given the same list instance after it changed in place, which
                // notifies observers of mergeItemsLiveData; this must run on the main thread
                // because setValue requires it.
                activity.mergeItemsLiveData.setValue(activity.mergeItems);
                return Unit.INSTANCE;
            }
        }
    }
}
