/*
 * Keeps layoutThreeImagePages' four coordinates and content stream while it is suspended.
 * invokeSuspend records each awaited result and calls that method again with this object, so the
 * three-image layout picks up at the saved point.
 */
package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.layoutThreeImagePages.
public final class LayoutThreeImagePagesContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public Object result;
    public int label;

    public PDPageContentStream pictureRef;
    public final PdfExportViewModel owner;


    public LayoutThreeImagePagesContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Under the Kotlin coroutine convention, the top bit of label marks a resumption. The
        // saved fields then supply the method's state, so its three parameters are not passed
        // again.
        this.label |= Integer.MIN_VALUE;
        return owner.layoutThreeImagePages(null, null, null, this);
    }

}
