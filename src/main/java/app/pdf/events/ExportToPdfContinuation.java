/*
 * Keeps exportToPdf's state while it is suspended: an index, the document being built and the
 * resume point. invokeSuspend calls exportToPdf again with this object once the awaited step
 * finishes.
 */
package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

// Suspension state of PdfExportViewModel.exportToPdf.
public final class ExportToPdfContinuation extends ContinuationImpl {
    public Object result2;

    public Object result;
    public int label;

    public PdfExportViewModel owner;

    public int index;

    public PDDocument pictureRef;
    public final PdfExportViewModel owner2;


    public ExportToPdfContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // The resumed value goes into result2, not result. Setting the top bit of label then marks
        // the call as a resumption.
        this.result2 = outcome;
        this.label |= Integer.MIN_VALUE;
       return owner2.exportToPdf(this);
    }

}
