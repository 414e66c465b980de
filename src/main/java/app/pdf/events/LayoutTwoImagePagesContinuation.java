/*
 * Keeps layoutTwoImagePages' four coordinates and content stream between suspensions.
 * invokeSuspend saves each awaited result and calls the method again with this object, so the
 * two-image layout resumes from label.
 */
package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.layoutTwoImagePages.
public final class LayoutTwoImagePagesContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public Object result;
    public int label;

    public PDPageContentStream pictureRef;
    public final PdfExportViewModel owner;


    public LayoutTwoImagePagesContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting the top bit of label marks a resumption under the Kotlin coroutine convention.
        // The method's state is taken from these fields rather than from its three parameters.
        this.label |= Integer.MIN_VALUE;
        return owner.layoutTwoImagePages(null, null, null, this);
    }

}
