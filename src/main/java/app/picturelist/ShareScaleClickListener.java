/*
 * Sets the image scale for PDF export from three buttons, each listener built with a kind. Kind 0
 * picks full scale 1.0, kind 1 picks half scale 0.5, and any other kind picks 0.1. The value is
 * written into the export view model's LiveData, from which its observers receive it.
 */
package app.picturelist;

import android.view.View;

import app.pdf.events.PdfExportViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.ui.fragment.PdfShareFragment;

public final class ShareScaleClickListener implements View.OnClickListener {

        /**
         * Chooses the scale; any value other than 0 or 1 gives 0.1.
         */
        public final int kind;
        public final PdfShareFragment fragment;

        public ShareScaleClickListener(PdfShareFragment pdfShareFragment, int i) {
                this.kind = i;
                this.fragment = pdfShareFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
                switch (this.kind) {
                        case 0:
                                PdfShareFragment pdfShareFragment = this.fragment;
                                Intrinsics.checkNotNullParameter(pdfShareFragment, "this$0");
                                PdfExportViewModel pdfExportViewModel = pdfShareFragment.pdfCreationViewModel;
                                // If the click arrives before pdfCreationViewModel is assigned, an
                                // UninitializedPropertyAccessException is thrown and the scale is
                                // left as it was.
                                if (pdfExportViewModel != null) {
                                        // setValue must run on the main thread, which holds for
                                        // click callbacks; it updates at once, and observers are
                                        // told even when the new scale equals the current one.
                                        pdfExportViewModel.getImageScale().setValue(Float.valueOf(1.0f));
                                        break;
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                                        throw null;
                                }
                        case 1:
                                PdfShareFragment pdfShareFragment2 = this.fragment;
                                Intrinsics.checkNotNullParameter(pdfShareFragment2, "this$0");
                                PdfExportViewModel pdfExportViewModel2 = pdfShareFragment2.pdfCreationViewModel;
                                if (pdfExportViewModel2 != null) {
                                        pdfExportViewModel2.getImageScale().setValue(Float.valueOf(0.5f));
                                        break;
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                                        throw null;
                                }
                        default:
                                PdfShareFragment pdfShareFragment3 = this.fragment;
                                Intrinsics.checkNotNullParameter(pdfShareFragment3, "this$0");
                                PdfExportViewModel pdfExportViewModel3 = pdfShareFragment3.pdfCreationViewModel;
                                if (pdfExportViewModel3 != null) {
                                        pdfExportViewModel3.getImageScale().setValue(Float.valueOf(0.1f));
                                        break;
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                                        throw null;
                                }
                }
        }
}
