/*
 * Keeps the nine cover option tiles and the cover text fields of a PdfCoverFragment in step with
 * values it receives as a one-argument Kotlin function. The mode fixed at construction picks the
 * branch. Mode 0 takes a Boolean and swaps the image on every tile between two fixed sets of
 * drawables. Any other mode takes a Number, marks only the tile whose position equals it as
 * selected, and shows or hides the title, subtitle and author fields to suit that cover. Every
 * view is reached through the fragment's binding field, which is read again before each access, so
 * the function must only run while that binding is set.
 */
package app.picturelist;

import android.widget.EditText;
import android.widget.GridLayout;

import com.velritec.pdf.databinding.FragmentPdfCoverBinding;
import com.velritec.pdf.ui.fragment.PdfCoverFragment;
import com.velritec.pdf.ui.widget.PdfLayoutItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin Lambda of arity one, so it can be passed wherever a Function1 is expected; each invoke
 * returns Unit.INSTANCE.
 */
public final class CoverItemStyleUpdater extends Lambda implements Function1 {
    /**
     * Branch selector read on each invoke: 0 means the argument is a Boolean for the image set,
     * and every other value means it is a Number for the selected cover; an argument of the wrong
     * type fails its cast with ClassCastException.
     */
    public final int mode;
    /**
     * Fragment whose binding holds the cover1 to cover9 tiles and the text, title, subtitle and
     * author views; being final, it is never replaced after construction.
     */
    public final PdfCoverFragment fragment;

    /**
     * Mode and fragment are both fixed here, so each behaviour needs its own instance; for example
     * new CoverItemStyleUpdater(fragment, 1) handles the selected-cover number.
     */
    public CoverItemStyleUpdater(PdfCoverFragment pdfCoverFragment, int i7) {
        // Declares arity one to the Kotlin Lambda base class, matching the single argument invoke
        // accepts.
        super(1);
        this.mode = i7;
        this.fragment = pdfCoverFragment;
    }

    /**
     * Dispatches on mode and updates views directly, so, as with any Android view access, callers
     * must invoke it on the main thread. It reads no state besides the fragment's binding, so
     * calling it twice with the same argument leaves the views the same.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Unboxing fails with NullPointerException if the argument is null, and the cast
                // fails if it is not a Boolean.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                PdfCoverFragment pdfCoverFragment = this.fragment;
                // True picks the first drawable set and false the second. In both cases all nine
                // tiles are rewritten, cover1 to cover9 taking consecutive resource IDs in order,
                // so no tile keeps an image from the other set.
                if (zBooleanValue) {
                    FragmentPdfCoverBinding coverBinding = pdfCoverFragment.binding;
                    // Intrinsics.checkNotNull throws NullPointerException on a null binding, so a
                    // call made while the binding is null stops here, before any tile changes; the
                    // same check precedes every view access below.
                    Intrinsics.checkNotNull(coverBinding);
                    ((PdfLayoutItemView) coverBinding.cover1).setImg(2131165660);
                    FragmentPdfCoverBinding coverBinding2 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding2);
                    ((PdfLayoutItemView) coverBinding2.cover2).setImg(2131165661);
                    FragmentPdfCoverBinding coverBinding3 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding3);
                    ((PdfLayoutItemView) coverBinding3.cover3).setImg(2131165662);
                    FragmentPdfCoverBinding coverBinding4 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding4);
                    ((PdfLayoutItemView) coverBinding4.cover4).setImg(2131165663);
                    FragmentPdfCoverBinding coverBinding5 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding5);
                    ((PdfLayoutItemView) coverBinding5.cover5).setImg(2131165664);
                    FragmentPdfCoverBinding coverBinding6 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding6);
                    ((PdfLayoutItemView) coverBinding6.cover6).setImg(2131165665);
                    FragmentPdfCoverBinding coverBinding7 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding7);
                    ((PdfLayoutItemView) coverBinding7.cover7).setImg(2131165666);
                    FragmentPdfCoverBinding coverBinding8 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding8);
                    ((PdfLayoutItemView) coverBinding8.cover8).setImg(2131165667);
                    FragmentPdfCoverBinding coverBinding9 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding9);
                    ((PdfLayoutItemView) coverBinding9.cover9).setImg(2131165668);
                } else {
                    // Second drawable set, again assigned one ID per tile from cover1 through
                    // cover9.
                    FragmentPdfCoverBinding coverBinding10 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding10);
                    ((PdfLayoutItemView) coverBinding10.cover1).setImg(2131165671);
                    FragmentPdfCoverBinding coverBinding11 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding11);
                    ((PdfLayoutItemView) coverBinding11.cover2).setImg(2131165672);
                    FragmentPdfCoverBinding coverBinding12 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding12);
                    ((PdfLayoutItemView) coverBinding12.cover3).setImg(2131165673);
                    FragmentPdfCoverBinding coverBinding13 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding13);
                    ((PdfLayoutItemView) coverBinding13.cover4).setImg(2131165674);
                    FragmentPdfCoverBinding coverBinding14 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding14);
                    ((PdfLayoutItemView) coverBinding14.cover5).setImg(2131165675);
                    FragmentPdfCoverBinding coverBinding15 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding15);
                    ((PdfLayoutItemView) coverBinding15.cover6).setImg(2131165676);
                    FragmentPdfCoverBinding coverBinding16 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding16);
                    ((PdfLayoutItemView) coverBinding16.cover7).setImg(2131165677);
                    FragmentPdfCoverBinding coverBinding17 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding17);
                    ((PdfLayoutItemView) coverBinding17.cover8).setImg(2131165678);
                    FragmentPdfCoverBinding coverBinding18 = pdfCoverFragment.binding;
                    Intrinsics.checkNotNull(coverBinding18);
                    ((PdfLayoutItemView) coverBinding18.cover9).setImg(2131165679);
                }
                // The Boolean branch ends by returning the Unit singleton as the function's
                // result.
                return Unit.INSTANCE;
            // Any mode other than 0 lands here, so modes such as 1 or 7 behave the same.
            default:
                // The number is read with intValue, so a Double argument is truncated; 3.9 would
                // select cover3.
                int iIntValue = ((Number) obj).intValue();
                PdfCoverFragment pdfCoverFragment2 = this.fragment;
                // Each tile's selected state comes from a plain equality test. A value from 1 to 9
                // selects exactly one of cover1 to cover9, and any other value, including 0 or 10,
                // selects none. All nine tiles are updated even when the value falls outside that
                // range.
                FragmentPdfCoverBinding coverBinding19 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding19);
                ((PdfLayoutItemView) coverBinding19.cover1).setSelect(iIntValue == 1);
                FragmentPdfCoverBinding coverBinding20 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding20);
                ((PdfLayoutItemView) coverBinding20.cover2).setSelect(iIntValue == 2);
                FragmentPdfCoverBinding coverBinding21 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding21);
                ((PdfLayoutItemView) coverBinding21.cover3).setSelect(iIntValue == 3);
                FragmentPdfCoverBinding coverBinding22 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding22);
                ((PdfLayoutItemView) coverBinding22.cover4).setSelect(iIntValue == 4);
                FragmentPdfCoverBinding coverBinding23 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding23);
                ((PdfLayoutItemView) coverBinding23.cover5).setSelect(iIntValue == 5);
                FragmentPdfCoverBinding coverBinding24 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding24);
                ((PdfLayoutItemView) coverBinding24.cover6).setSelect(iIntValue == 6);
                FragmentPdfCoverBinding coverBinding25 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding25);
                ((PdfLayoutItemView) coverBinding25.cover7).setSelect(iIntValue == 7);
                FragmentPdfCoverBinding coverBinding26 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding26);
                ((PdfLayoutItemView) coverBinding26.cover8).setSelect(iIntValue == 8);
                FragmentPdfCoverBinding coverBinding27 = pdfCoverFragment2.binding;
                Intrinsics.checkNotNull(coverBinding27);
                ((PdfLayoutItemView) coverBinding27.cover9).setSelect(iIntValue == 9);
                // Only values 1 to 9 then change the text area. An out-of-range value has already
                // deselected every tile above, but with no default case it leaves the text grid
                // and fields as the previous call left them.
                switch (iIntValue) {
                    // Cover 1 hides the whole text grid with GONE (8). It does not touch title,
                    // subtitle or author, which keep whatever visibility the last selection gave
                    // them.
                    case 1:
                        FragmentPdfCoverBinding coverBinding28 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding28);
                        ((GridLayout) coverBinding28.text).setVisibility(8);
                        break;
                    // Cover 2 makes the grid and the title VISIBLE (0) and hides subtitle and
                    // author with GONE. For example, a value of 2 selects cover2 and leaves only
                    // the title field showing.
                    case 2:
                        FragmentPdfCoverBinding coverBinding29 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding29);
                        ((GridLayout) coverBinding29.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding30 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding30);
                        ((EditText) coverBinding30.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding31 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding31);
                        ((EditText) coverBinding31.subtitle).setVisibility(8);
                        FragmentPdfCoverBinding coverBinding32 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding32);
                        ((EditText) coverBinding32.author).setVisibility(8);
                        break;
                    // Covers 3, 4 and 5 show the grid, title and subtitle and hide the author; the
                    // three cases set identical visibilities.
                    case 3:
                        FragmentPdfCoverBinding coverBinding33 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding33);
                        ((GridLayout) coverBinding33.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding34 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding34);
                        ((EditText) coverBinding34.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding35 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding35);
                        ((EditText) coverBinding35.subtitle).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding36 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding36);
                        ((EditText) coverBinding36.author).setVisibility(8);
                        break;
                    case 4:
                        FragmentPdfCoverBinding coverBinding37 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding37);
                        ((GridLayout) coverBinding37.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding38 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding38);
                        ((EditText) coverBinding38.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding39 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding39);
                        ((EditText) coverBinding39.subtitle).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding40 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding40);
                        ((EditText) coverBinding40.author).setVisibility(8);
                        break;
                    case 5:
                        FragmentPdfCoverBinding coverBinding41 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding41);
                        ((GridLayout) coverBinding41.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding42 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding42);
                        ((EditText) coverBinding42.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding43 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding43);
                        ((EditText) coverBinding43.subtitle).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding44 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding44);
                        ((EditText) coverBinding44.author).setVisibility(8);
                        break;
                    // Cover 6 repeats cover 2's layout, with the title shown and subtitle and
                    // author hidden.
                    case 6:
                        FragmentPdfCoverBinding coverBinding45 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding45);
                        ((GridLayout) coverBinding45.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding46 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding46);
                        ((EditText) coverBinding46.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding47 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding47);
                        ((EditText) coverBinding47.subtitle).setVisibility(8);
                        FragmentPdfCoverBinding coverBinding48 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding48);
                        ((EditText) coverBinding48.author).setVisibility(8);
                        break;
                    // Cover 7 is the only value that shows every field: grid, title, subtitle and
                    // author are all VISIBLE.
                    case 7:
                        FragmentPdfCoverBinding coverBinding49 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding49);
                        ((GridLayout) coverBinding49.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding50 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding50);
                        ((EditText) coverBinding50.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding51 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding51);
                        ((EditText) coverBinding51.subtitle).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding52 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding52);
                        ((EditText) coverBinding52.author).setVisibility(0);
                        break;
                    // Cover 8 shows title and author but hides the subtitle; it is the only case
                    // where the author is visible without the subtitle.
                    case 8:
                        FragmentPdfCoverBinding coverBinding53 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding53);
                        ((GridLayout) coverBinding53.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding54 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding54);
                        ((EditText) coverBinding54.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding55 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding55);
                        ((EditText) coverBinding55.subtitle).setVisibility(8);
                        FragmentPdfCoverBinding coverBinding56 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding56);
                        ((EditText) coverBinding56.author).setVisibility(0);
                        break;
                    // Cover 9 likewise shows only the title.
                    case 9:
                        FragmentPdfCoverBinding coverBinding57 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding57);
                        ((GridLayout) coverBinding57.text).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding58 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding58);
                        ((EditText) coverBinding58.title).setVisibility(0);
                        FragmentPdfCoverBinding coverBinding59 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding59);
                        ((EditText) coverBinding59.subtitle).setVisibility(8);
                        FragmentPdfCoverBinding coverBinding60 = pdfCoverFragment2.binding;
                        Intrinsics.checkNotNull(coverBinding60);
                        ((EditText) coverBinding60.author).setVisibility(8);
                        break;
                }
                // Returned after the visibility switch whether or not a case matched.
                return Unit.INSTANCE;
        }
    }
}
