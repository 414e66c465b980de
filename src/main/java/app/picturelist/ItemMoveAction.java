package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.data.bean.PdfMergeItem;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;
import com.drake.brv.BindingAdapter.BindingViewHolder;
import com.drake.brv.listener.DefaultItemTouchCallback;
import pdf.PdfDocument;
import app.pdf.events.PictureListViewModel;

/**
 * Shared drag-move callback. kind picks the owner: 0 reorders the picture list fragment, any other
 * value reorders the merge activity. The owner is cast to match the kind, so a mismatched pair
 * fails with ClassCastException.
 */
public final class ItemMoveAction extends a_2
{
    public final int kind;
    public final Object owner;

    public ItemMoveAction(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void a(c_2 source, c_2 target) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(target, "target");
                try {
                    int layoutPosition = source.getLayoutPosition();
                    int layoutPosition2 = target.getLayoutPosition();
                    PictureListViewModel pictures = ((PictureListFragmentV2) owner).ocrViewModel;
                    if (pictures == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    // Removing before inserting lets the target's layout position be used
                    // directly. For example, moving 0 to 2 in [A,B,C]: removing A gives [B,C], and
                    // inserting at 2 gives [B,C,A].
                    PictureBean picture = (PictureBean) pictures.pictures.remove(layoutPosition);
                    PictureListViewModel pictures2 = ((PictureListFragmentV2) owner).ocrViewModel;
                    if (pictures2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    pictures2.pictures.add(layoutPosition2, picture);
                    PictureListViewModel pictures3 = ((PictureListFragmentV2) owner).ocrViewModel;
                    if (pictures3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    PictureBean picture2 = (PictureBean) pictures3.pictures.remove(layoutPosition);
                    PictureListViewModel pictures4 = ((PictureListFragmentV2) owner).ocrViewModel;
                    if (pictures4 != null) {
                        pictures4.pictures.add(layoutPosition2, picture2);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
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
                // PdfDocument at the same index. The two lists must stay the same length. There is
                // no catch here, so a bad index throws.
                Object remove = ((PdfMergeActivity) obj).mergeItems.remove(layoutPosition3);
                ((PdfMergeActivity) obj).mergeItems.add(layoutPosition4, (PdfMergeItem) remove);
                Object remove2 = ((PdfMergeActivity) obj).pdfDocuments.remove(layoutPosition3);
                ((PdfMergeActivity) obj).pdfDocuments.add(layoutPosition4, (PdfDocument) remove2);
                return;
        }
    }
}
