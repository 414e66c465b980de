package app.picturelist;

import android.widget.TextView;

import app.databinding.LayoutBinding;
import com.velritec.pdf.ui.fragment.PdfLayoutFragment;
import com.velritec.pdf.ui.widget.PdfLayoutItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback chosen by mode. Mode 0 takes a Boolean orientation, mode 1 takes a
 * layoutMode index from 0 to 2, and any other mode takes a layoutStyle index from 1 to 5.
 */
public final class LayoutSelectionUpdater extends Lambda implements Function1 {
    public final int mode;
    public final PdfLayoutFragment fragment;

    public LayoutSelectionUpdater(PdfLayoutFragment pdfLayoutFragment, int i7) {
        super(1);
        this.mode = i7;
        this.fragment = pdfLayoutFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // A non-Boolean or null argument in mode 0 throws on the cast or on unboxing.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                PdfLayoutFragment pdfLayoutFragment = this.fragment;
                LayoutBinding layoutBinding = pdfLayoutFragment.binding;
                Intrinsics.checkNotNull(layoutBinding);
                ((PdfLayoutItemView) layoutBinding.portraitItem).setSelect(zBooleanValue);
                LayoutBinding layoutBinding2 = pdfLayoutFragment.binding;
                Intrinsics.checkNotNull(layoutBinding2);
                ((PdfLayoutItemView) layoutBinding2.landscapeItem).setSelect(!zBooleanValue);
                // Orientation swaps all five style images in item order: true uses 2131165686 to
                // 2131165690, false uses 2131165680 to 2131165684.
                if (zBooleanValue) {
                    LayoutBinding layoutBinding3 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding3);
                    ((PdfLayoutItemView) layoutBinding3.styleItem1).setImg(2131165686);
                    LayoutBinding layoutBinding4 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding4);
                    ((PdfLayoutItemView) layoutBinding4.styleItem2).setImg(2131165687);
                    LayoutBinding layoutBinding5 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding5);
                    ((PdfLayoutItemView) layoutBinding5.styleItem3).setImg(2131165688);
                    LayoutBinding layoutBinding6 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding6);
                    ((PdfLayoutItemView) layoutBinding6.styleItem4).setImg(2131165689);
                    LayoutBinding layoutBinding7 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding7);
                    ((PdfLayoutItemView) layoutBinding7.styleItem5).setImg(2131165690);
                } else {
                    LayoutBinding layoutBinding8 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding8);
                    ((PdfLayoutItemView) layoutBinding8.styleItem1).setImg(2131165680);
                    LayoutBinding layoutBinding9 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding9);
                    ((PdfLayoutItemView) layoutBinding9.styleItem2).setImg(2131165681);
                    LayoutBinding layoutBinding10 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding10);
                    ((PdfLayoutItemView) layoutBinding10.styleItem3).setImg(2131165682);
                    LayoutBinding layoutBinding11 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding11);
                    ((PdfLayoutItemView) layoutBinding11.styleItem4).setImg(2131165683);
                    LayoutBinding layoutBinding12 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding12);
                    ((PdfLayoutItemView) layoutBinding12.styleItem5).setImg(2131165684);
                }
                return Unit.INSTANCE;
            case 1:
                // Mode indexes start at 0. Any value outside 0 to 2 leaves all three options
                // unselected.
                int iIntValue = ((Number) obj).intValue();
                PdfLayoutFragment pdfLayoutFragment2 = this.fragment;
                LayoutBinding layoutBinding13 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding13);
                ((TextView) layoutBinding13.modeOption0).setSelected(iIntValue == 0);
                LayoutBinding layoutBinding14 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding14);
                ((TextView) layoutBinding14.modeOption1).setSelected(iIntValue == 1);
                LayoutBinding layoutBinding15 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding15);
                ((TextView) layoutBinding15.modeOption2).setSelected(iIntValue == 2);
                return Unit.INSTANCE;
            default:
                // Style indexes start at 1, so 0 or any value above 5 leaves all five style items
                // unselected.
                int iIntValue2 = ((Number) obj).intValue();
                PdfLayoutFragment pdfLayoutFragment3 = this.fragment;
                LayoutBinding layoutBinding16 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding16);
                ((PdfLayoutItemView) layoutBinding16.styleItem1).setSelect(iIntValue2 == 1);
                LayoutBinding layoutBinding17 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding17);
                ((PdfLayoutItemView) layoutBinding17.styleItem2).setSelect(iIntValue2 == 2);
                LayoutBinding layoutBinding18 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding18);
                ((PdfLayoutItemView) layoutBinding18.styleItem3).setSelect(iIntValue2 == 3);
                LayoutBinding layoutBinding19 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding19);
                ((PdfLayoutItemView) layoutBinding19.styleItem4).setSelect(iIntValue2 == 4);
                LayoutBinding layoutBinding20 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding20);
                ((PdfLayoutItemView) layoutBinding20.styleItem5).setSelect(iIntValue2 == 5);
                return Unit.INSTANCE;
        }
    }
}
