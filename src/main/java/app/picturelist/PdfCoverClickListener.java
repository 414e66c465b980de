/*
 * Writes a cover type number into the PdfCoverFragment's PdfExportViewModel when a view is
 * clicked. The number depends only on index, which is fixed at construction. The view model is
 * read at click time, so it must be assigned before the first click.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.pdf.events.PdfExportViewModel;

import com.velritec.pdf.ui.fragment.PdfCoverFragment;

// Each cover option posts its one-based position to the view model
public final class PdfCoverClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 map to 1 to 8, and every other value, including 8 and negatives, writes 9. For
     * example, index 3 writes 4 and index 12 writes 9.
     */
    public final int index;
    /**
     * Read on each click; the view model is fetched from it then, not cached in the listener.
     */
    public final PdfCoverFragment coverFragment;

    public PdfCoverClickListener(PdfCoverFragment pdfCoverFragment, int i) {
        this.index = i;
        this.coverFragment = pdfCoverFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch checks the fragment reference first, so a null fragment passed to the
        // constructor fails on the first click rather than at creation.
        switch (this.index) {
            case 0:
                PdfCoverFragment pdfCoverFragment = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment, "this$0");
                PdfExportViewModel pdfExportViewModel = pdfCoverFragment.pdfCreationViewModel;
                // A null view model means the lateinit property was never assigned. That throws
                // UninitializedPropertyAccessException naming the property, and the throw null
                // after it is never reached.
                if (pdfExportViewModel != null) {
                    // Click callbacks run on the main thread, which is where this setValue is
                    // made.
                    pdfExportViewModel.getCoverType().setValue(1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 1:
                PdfCoverFragment pdfCoverFragment2 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment2, "this$0");
                PdfExportViewModel pdfExportViewModel2 = pdfCoverFragment2.pdfCreationViewModel;
                if (pdfExportViewModel2 != null) {
                    pdfExportViewModel2.getCoverType().setValue(2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 2:
                PdfCoverFragment pdfCoverFragment3 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment3, "this$0");
                PdfExportViewModel pdfExportViewModel3 = pdfCoverFragment3.pdfCreationViewModel;
                if (pdfExportViewModel3 != null) {
                    pdfExportViewModel3.getCoverType().setValue(3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 3:
                PdfCoverFragment pdfCoverFragment4 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment4, "this$0");
                PdfExportViewModel pdfExportViewModel4 = pdfCoverFragment4.pdfCreationViewModel;
                if (pdfExportViewModel4 != null) {
                    pdfExportViewModel4.getCoverType().setValue(4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 4:
                PdfCoverFragment pdfCoverFragment5 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment5, "this$0");
                PdfExportViewModel pdfExportViewModel5 = pdfCoverFragment5.pdfCreationViewModel;
                if (pdfExportViewModel5 != null) {
                    pdfExportViewModel5.getCoverType().setValue(5);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 5:
                PdfCoverFragment pdfCoverFragment6 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment6, "this$0");
                PdfExportViewModel pdfExportViewModel6 = pdfCoverFragment6.pdfCreationViewModel;
                if (pdfExportViewModel6 != null) {
                    pdfExportViewModel6.getCoverType().setValue(6);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 6:
                PdfCoverFragment pdfCoverFragment7 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment7, "this$0");
                PdfExportViewModel pdfExportViewModel7 = pdfCoverFragment7.pdfCreationViewModel;
                if (pdfExportViewModel7 != null) {
                    pdfExportViewModel7.getCoverType().setValue(7);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            case 7:
                PdfCoverFragment pdfCoverFragment8 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment8, "this$0");
                PdfExportViewModel pdfExportViewModel8 = pdfCoverFragment8.pdfCreationViewModel;
                if (pdfExportViewModel8 != null) {
                    pdfExportViewModel8.getCoverType().setValue(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            // Index 8 lands here and writes 9, as does any index outside 0 to 8.
            default:
                PdfCoverFragment pdfCoverFragment9 = this.coverFragment;
                Intrinsics.checkNotNullParameter(pdfCoverFragment9, "this$0");
                PdfExportViewModel pdfExportViewModel9 = pdfCoverFragment9.pdfCreationViewModel;
                if (pdfExportViewModel9 != null) {
                    pdfExportViewModel9.getCoverType().setValue(9);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
        }
    }
}
