/*
 * Turns clicks on layout options into writes on the PdfExportViewModel held by a
 * PdfLayoutFragment, with the mode fixed at construction deciding which value goes where. Modes 0
 * and 1 set the portrait flag, and modes 2 to 4 set the layout mode to 0, 1 or 2. Modes 5 to 8,
 * and any other value, set the layout style to 1 through 5. Each click first checks the fragment
 * reference and the view model, so a listener must not fire before the view model is assigned.
 */
package app.picturelist;

import android.view.View;

import app.pdf.events.PdfExportViewModel;
import com.velritec.pdf.ui.fragment.PdfLayoutFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutOptionClickListener implements View.OnClickListener {
    /**
     * Maps one button to one write; for example, mode 6 writes layout style 2, and mode 9 or any
     * larger value falls through to style 5.
     */
    public final int mode;
    /**
     * The fragment's pdfCreationViewModel is read on each click rather than cached here, so a view
     * model assigned after construction is still picked up.
     */
    public final PdfLayoutFragment fragment;

    public LayoutOptionClickListener(PdfLayoutFragment pdfLayoutFragment, int i7) {
        this.mode = i7;
        this.fragment = pdfLayoutFragment;
    }

    /**
     * The clicked View is ignored and only the mode decides the action, so one instance attached
     * to several views acts the same on each.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Throws if the stored fragment reference is null; every branch repeats this check
                // before touching the view model.
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel == null) {
                    // Intrinsics throws UninitializedPropertyAccessException here when the view
                    // model was never set, so nothing is written.
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // Portrait and landscape share one Boolean: mode 0 writes TRUE and mode 1 writes
                // FALSE.
                pdfExportViewModel.isPortrait().setValue(Boolean.TRUE);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel2 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel2.isPortrait().setValue(Boolean.FALSE);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel3 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // Layout mode values 0, 1 and 2 for modes 2, 3 and 4 are the same numbers
                // LayoutSelectionUpdater mode 1 tests to select a4, a5 and a6.
                pdfExportViewModel3.getLayoutMode().setValue(0);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel4 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel4.getLayoutMode().setValue(1);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel5 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel5.getLayoutMode().setValue(2);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel6 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // Layout style starts at 1, not 0, for mode 5, and runs to 4 for mode 8. This
                // matches the 1 to 5 range that LayoutSelectionUpdater's default mode compares
                // against baseLayout1 to baseLayout5.
                pdfExportViewModel6.getLayoutStyle().setValue(1);
                break;
            case 6:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel7 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel7.getLayoutStyle().setValue(2);
                break;
            case 7:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel8 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel8.getLayoutStyle().setValue(3);
                break;
            case 8:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel9 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel9.getLayoutStyle().setValue(4);
                break;
            // The default covers mode 9 and every other unlisted value, including negative ones,
            // writing the highest style, 5.
            default:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PdfExportViewModel pdfExportViewModel10 = this.fragment.pdfCreationViewModel;
                if (pdfExportViewModel10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                pdfExportViewModel10.getLayoutStyle().setValue(5);
                break;
        }
    }
}
