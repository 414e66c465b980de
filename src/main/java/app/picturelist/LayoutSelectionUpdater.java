/*
 * Reflects three view-model values on a PdfLayoutFragment's option views, acting as a one-argument
 * Kotlin function whose branch is fixed by the constructor's mode. Mode 0 takes a Boolean that
 * selects either the vertical or the horizontal tile and loads one of two image sets onto the five
 * base-layout tiles. Mode 1 takes a number that marks one of the a4, a5 and a6 text views as
 * selected. Any other mode takes a number that selects one of the five base-layout tiles. Views
 * come from the fragment's binding, which must be non-null whenever the function is invoked.
 */
package app.picturelist;

import android.widget.TextView;

import com.velritec.pdf.databinding.FragmentPdfLayoutBinding;
import com.velritec.pdf.ui.fragment.PdfLayoutFragment;
import com.velritec.pdf.ui.widget.PdfLayoutItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin Lambda of arity one; every branch of invoke returns Unit.INSTANCE after updating views.
 */
public final class LayoutSelectionUpdater extends Lambda implements Function1 {
    /**
     * 0 expects a Boolean argument, while 1 and every other value expect a Number; passing the
     * wrong type fails the cast with ClassCastException.
     */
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
                // True means vertical: layoutVertical is selected and layoutHorizontal deselected,
                // and false gives the opposite, so exactly one of the two is selected after each
                // call.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                PdfLayoutFragment pdfLayoutFragment = this.fragment;
                FragmentPdfLayoutBinding layoutBinding = pdfLayoutFragment.binding;
                // Intrinsics.checkNotNull throws NullPointerException on a null binding; since
                // this check comes first, a null binding stops the call before either tile
                // changes.
                Intrinsics.checkNotNull(layoutBinding);
                ((PdfLayoutItemView) layoutBinding.layoutVertical).setSelect(zBooleanValue);
                FragmentPdfLayoutBinding layoutBinding2 = pdfLayoutFragment.binding;
                Intrinsics.checkNotNull(layoutBinding2);
                ((PdfLayoutItemView) layoutBinding2.layoutHorizontal).setSelect(!zBooleanValue);
                // All five base-layout tiles get a new image on both paths, with baseLayout1 to
                // baseLayout5 taking consecutive resource IDs in order, so switching orientation
                // never leaves a tile showing the other set.
                if (zBooleanValue) {
                    FragmentPdfLayoutBinding layoutBinding3 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding3);
                    ((PdfLayoutItemView) layoutBinding3.baseLayout1).setImg(2131165686);
                    FragmentPdfLayoutBinding layoutBinding4 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding4);
                    ((PdfLayoutItemView) layoutBinding4.baseLayout2).setImg(2131165687);
                    FragmentPdfLayoutBinding layoutBinding5 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding5);
                    ((PdfLayoutItemView) layoutBinding5.baseLayout3).setImg(2131165688);
                    FragmentPdfLayoutBinding layoutBinding6 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding6);
                    ((PdfLayoutItemView) layoutBinding6.baseLayout4).setImg(2131165689);
                    FragmentPdfLayoutBinding layoutBinding7 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding7);
                    ((PdfLayoutItemView) layoutBinding7.baseLayout5).setImg(2131165690);
                } else {
                    FragmentPdfLayoutBinding layoutBinding8 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding8);
                    ((PdfLayoutItemView) layoutBinding8.baseLayout1).setImg(2131165680);
                    FragmentPdfLayoutBinding layoutBinding9 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding9);
                    ((PdfLayoutItemView) layoutBinding9.baseLayout2).setImg(2131165681);
                    FragmentPdfLayoutBinding layoutBinding10 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding10);
                    ((PdfLayoutItemView) layoutBinding10.baseLayout3).setImg(2131165682);
                    FragmentPdfLayoutBinding layoutBinding11 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding11);
                    ((PdfLayoutItemView) layoutBinding11.baseLayout4).setImg(2131165683);
                    FragmentPdfLayoutBinding layoutBinding12 = pdfLayoutFragment.binding;
                    Intrinsics.checkNotNull(layoutBinding12);
                    ((PdfLayoutItemView) layoutBinding12.baseLayout5).setImg(2131165684);
                }
                return Unit.INSTANCE;
            case 1:
                // intValue truncates non-integer numbers, so 1.7 is treated as 1.
                int iIntValue = ((Number) obj).intValue();
                PdfLayoutFragment pdfLayoutFragment2 = this.fragment;
                // Each view is selected by equality: 0 selects a4, 1 selects a5 and 2 selects a6.
                // Any other value, such as 3 or -1, leaves all three unselected rather than
                // keeping the previous choice.
                FragmentPdfLayoutBinding layoutBinding13 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding13);
                ((TextView) layoutBinding13.a4).setSelected(iIntValue == 0);
                FragmentPdfLayoutBinding layoutBinding14 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding14);
                ((TextView) layoutBinding14.a5).setSelected(iIntValue == 1);
                FragmentPdfLayoutBinding layoutBinding15 = pdfLayoutFragment2.binding;
                Intrinsics.checkNotNull(layoutBinding15);
                ((TextView) layoutBinding15.a6).setSelected(iIntValue == 2);
                return Unit.INSTANCE;
            default:
                // Default branch, covering mode 2 and every mode other than 0 and 1.
                int iIntValue2 = ((Number) obj).intValue();
                PdfLayoutFragment pdfLayoutFragment3 = this.fragment;
                // Positions are 1-based: a value of 4 selects baseLayout4 and deselects the other
                // four, while 0 or 6 deselects all five.
                FragmentPdfLayoutBinding layoutBinding16 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding16);
                ((PdfLayoutItemView) layoutBinding16.baseLayout1).setSelect(iIntValue2 == 1);
                FragmentPdfLayoutBinding layoutBinding17 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding17);
                ((PdfLayoutItemView) layoutBinding17.baseLayout2).setSelect(iIntValue2 == 2);
                FragmentPdfLayoutBinding layoutBinding18 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding18);
                ((PdfLayoutItemView) layoutBinding18.baseLayout3).setSelect(iIntValue2 == 3);
                FragmentPdfLayoutBinding layoutBinding19 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding19);
                ((PdfLayoutItemView) layoutBinding19.baseLayout4).setSelect(iIntValue2 == 4);
                FragmentPdfLayoutBinding layoutBinding20 = pdfLayoutFragment3.binding;
                Intrinsics.checkNotNull(layoutBinding20);
                ((PdfLayoutItemView) layoutBinding20.baseLayout5).setSelect(iIntValue2 == 5);
                return Unit.INSTANCE;
        }
    }
}
