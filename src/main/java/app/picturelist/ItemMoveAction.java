/*
 * Moves an item from one position to another in a backing list when a RecyclerView row is dragged,
 * and picks the list by the kind given at construction. Kind 0 treats the owner as a
 * PictureListFragmentV2 and reorders the pictures list of its view model. Any other kind treats
 * the owner as a PdfMergeActivity and reorders two parallel lists. Each move removes the item at
 * the source position and inserts it at the target position, so a drag from 1 to 3 in [a,b,c,d]
 * gives [a,c,d,b].
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.data.bean.PdfMergeItem;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;
import com.drake.brv.BindingAdapter.BindingViewHolder;
import com.drake.brv.listener.DefaultItemTouchCallback;
import app.pdf.events.PictureListViewModel;

public final class ItemMoveAction extends DefaultItemTouchCallback
{
    /**
     * Selects the branch in onDrag, and the owner must have the type that branch casts to, or a
     * ClassCastException follows.
     */
    public final int kind;
    public final Object owner;

    public ItemMoveAction(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Called with the dragged holder and the holder it is over; only the backing data is changed
     * here and no adapter notification is sent from this method.
     */
    @Override
    public final void onDrag(BindingViewHolder source, BindingViewHolder target) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(target, "target");
                try {
                    int layoutPosition = source.getLayoutPosition();
                    int layoutPosition2 = target.getLayoutPosition();
                    PictureListViewModel pictures = ((PictureListFragmentV2) owner).ocrViewModel;
                    // ocrViewModel is a lateinit property, so reading it before it is set raises
                    // the uninitialized-property error instead of a null dereference.
                    if (pictures == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    PictureBean picture = (PictureBean) pictures.pictures.remove(layoutPosition);
                    pictures.pictures.add(layoutPosition2, picture);
                    return;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Object obj = owner;
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(target, "target");
                int layoutPosition3 = source.getLayoutPosition();
                int layoutPosition4 = target.getLayoutPosition();
                // Both lists are moved with the same indices so each merge item keeps its
                // document at the same index. The two lists must stay the same length. There is
                // no catch here, so a bad index throws.
                Object remove = ((PdfMergeActivity) obj).mergeItems.remove(layoutPosition3);
                ((PdfMergeActivity) obj).mergeItems.add(layoutPosition4, (PdfMergeItem) remove);
                Object remove2 = ((PdfMergeActivity) obj).pdfDocuments.remove(layoutPosition3);
                ((java.util.List) ((PdfMergeActivity) obj).pdfDocuments).add(layoutPosition4, remove2);
                return;
        }
    }
}
