/*
 * One TextWatcher class serves three inputs, chosen by mode and target. Modes 0 and 1 update
 * complaint-screen counters in onTextChanged, showing content as n/300 and contact as n/30. Any
 * other mode ignores typing until afterTextChanged, where it treats the target as a
 * PdfShareFragment and pushes a sanitized file name into its view model. A target of the second
 * ComplaintActivity class always gets the content counter, whatever the mode.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.pdf.events.PdfExportViewModel;

import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.ui.fragment.PdfShareFragment;
import com.priratra.globallibs.ui.activities.ComplaintActivity;

import util.AppUtils;

public final class InputTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public InputTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                PdfShareFragment pdfShareFragment = (PdfShareFragment) target;
                // String.valueOf turns a null editable into the text "null" before sanitizing.
                String sanitizeFileName = AppUtils.sanitizeFileName(String.valueOf(editable));
                PdfExportViewModel currentViewModel = pdfShareFragment.pdfCreationViewModel;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // The name is written only when it changes, so text that sanitizes to the current
                // name leaves the export status alone; a change stores the name and sets the
                // status to 0.
                if (!Intrinsics.areEqual(currentViewModel.getFileName(), sanitizeFileName)) {
                    PdfExportViewModel pdfCreationViewModel = pdfShareFragment.pdfCreationViewModel;
                    if (pdfCreationViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNull(sanitizeFileName);
                    pdfCreationViewModel.setFileName(sanitizeFileName);
                    PdfExportViewModel pdfCreationViewModel2 = pdfShareFragment.pdfCreationViewModel;
                    if (pdfCreationViewModel2 != null) {
                        pdfCreationViewModel2.getExportStatus().setValue(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                        throw null;
                    }
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This check runs before the mode switch, so that target never reaches the casts below.
        if (target instanceof com.welbelio.ktlibs.ui.activity.ComplaintActivity) {
            // the other build's complaint screen counts its text the same way
            ((com.welbelio.ktlibs.ui.activity.ComplaintActivity) target).binding.contentLengthText.setText(charSequence.length() + "/300");
            return;
        }
        switch (mode) {
            // The counter shows the number of characters now in the field, so 12 typed characters
            // show "12/300".
            case 0:
                ((ComplaintActivity) target)
                        .binding
                        .contentLengthText
                        .setText(charSequence.length() + "/300");
                return;
            // The contact counter shows 30 as its maximum.
            case 1:
                ((ComplaintActivity) target)
                        .binding
                        .contactLengthText
                        .setText(charSequence.length() + "/30");
                return;
            default:
                return;
        }
    }
}
