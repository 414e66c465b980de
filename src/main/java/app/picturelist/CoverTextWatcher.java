/*
 * Copies text typed into a cover-page field into the shared PdfExportViewModel, choosing the
 * target property by the mode fixed at construction: 0 writes the header text, 1 the footer text,
 * and any other value the title. After each edit, newline characters in the text become spaces and
 * the result is compared with the stored value. Only a real change is written back, and then the
 * view model's export status is set to 0. The other two TextWatcher callbacks do nothing.
 */
package app.picturelist;

import android.text.Editable;
import android.text.TextWatcher;

import app.pdf.events.PdfExportViewModel;
import com.velritec.pdf.ui.fragment.PdfCoverFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CoverTextWatcher implements TextWatcher {
    /**
     * Selects the view-model property: 0 is header, 1 is footer, and everything else is title, so
     * 2 and 99 both write the title.
     */
    public final int mode;
    /**
     * Fragment holding the pdfCreationViewModel reference; that property is read again at each
     * step below and must be initialised before the first edit arrives.
     */
    public final PdfCoverFragment fragment;

    public CoverTextWatcher(PdfCoverFragment pdfCoverFragment, int i7) {
        this.mode = i7;
        this.fragment = pdfCoverFragment;
    }

    /**
     * Runs after every change to the watched field. The three branches differ only in which getter
     * and setter they use; each reads the fragment's view model, compares, writes, and then sets
     * the export status, in that order.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String str;
        switch (this.mode) {
            case 0:
                String obj = String.valueOf(editable);
                // Folding line breaks into spaces keeps the stored value on one line; for example,
                // a field holding "Annual", a line break and "Report" stores "Annual Report".
                str = obj.replace('\n', ' ');
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String…replace(oldChar, newChar)");
                PdfCoverFragment pdfCoverFragment = this.fragment;
                PdfExportViewModel pdfExportViewModel = pdfCoverFragment.pdfCreationViewModel;
                // An unset view model makes Intrinsics throw UninitializedPropertyAccessException
                // naming pdfCreationViewModel, so nothing is compared or written.
                if (pdfExportViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // The comparison runs after the newline swap, so if the stored header is "A B" and
                // the field holds "A", a line break and "B", nothing is written and the export
                // status is left alone.
                if (!str.equals(pdfExportViewModel.getHeaderText())) {
                    PdfExportViewModel pdfExportViewModel2 = pdfCoverFragment.pdfCreationViewModel;
                    if (pdfExportViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                    pdfExportViewModel2.setHeaderText(str);
                    PdfExportViewModel pdfExportViewModel3 = pdfCoverFragment.pdfCreationViewModel;
                    if (pdfExportViewModel3 != null) {
                        // The status write happens only on the changed path, so repeating an edit
                        // that yields the same text does not set it again.
                        pdfExportViewModel3.getExportStatus().setValue(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                }
                return;
            // Footer branch: the same steps as above, against getFooterText and setFooterText.
            case 1:
                String obj2 = String.valueOf(editable);
                str = obj2.replace('\n', ' ');
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String…replace(oldChar, newChar)");
                PdfCoverFragment pdfCoverFragment2 = this.fragment;
                PdfExportViewModel pdfExportViewModel4 = pdfCoverFragment2.pdfCreationViewModel;
                if (pdfExportViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                if (!str.equals(pdfExportViewModel4.getFooterText())) {
                    PdfExportViewModel pdfExportViewModel5 = pdfCoverFragment2.pdfCreationViewModel;
                    if (pdfExportViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                    pdfExportViewModel5.setFooterText(str);
                    PdfExportViewModel pdfExportViewModel6 = pdfCoverFragment2.pdfCreationViewModel;
                    if (pdfExportViewModel6 != null) {
                        pdfExportViewModel6.getExportStatus().setValue(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                }
                return;
            // Title branch, taken for every mode other than 0 and 1, using getTitle and setTitle.
            default:
                String obj3 = String.valueOf(editable);
                str = obj3.replace('\n', ' ');
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String…replace(oldChar, newChar)");
                PdfCoverFragment pdfCoverFragment3 = this.fragment;
                PdfExportViewModel pdfExportViewModel7 = pdfCoverFragment3.pdfCreationViewModel;
                if (pdfExportViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                if (!str.equals(pdfExportViewModel7.getTitle())) {
                    PdfExportViewModel pdfExportViewModel8 = pdfCoverFragment3.pdfCreationViewModel;
                    if (pdfExportViewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                    pdfExportViewModel8.setTitle(str);
                    PdfExportViewModel pdfExportViewModel9 = pdfCoverFragment3.pdfCreationViewModel;
                    if (pdfExportViewModel9 != null) {
                        pdfExportViewModel9.getExportStatus().setValue(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                }
                return;
        }
    }

    private final void onTextInserted(int i7, int i8, int i9, CharSequence charSequence) {
    }

    private final void onTextReplaced(int i7, int i8, int i9, CharSequence charSequence) {
    }

    private final void onTextRemoved(int i7, int i8, int i9, CharSequence charSequence) {
    }

    private final void onTextEditStart(int i7, int i8, int i9, CharSequence charSequence) {
    }

    private final void onTextEditCommit(int i7, int i8, int i9, CharSequence charSequence) {
    }

    private final void onTextEditEnd(int i7, int i8, int i9, CharSequence charSequence) {
    }

    /**
     * Both remaining callbacks switch on mode with no cases, so they do nothing for any mode.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i7, int i8, int i9) {
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i7, int i8, int i9) {
        switch (this.mode) {
        }
    }
}
