/*
 * Holds the saved locals and resume point of PdfExportViewModel.drawEachImageCentered while it is
 * suspended: four coordinates, the current page, the iterator over the remaining items and the
 * document. On resumption, invokeSuspend calls that same method again and passes this object.
 */
package app.pdf.events;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

// Suspension state of PdfExportViewModel.drawEachImageCentered.
public final class DrawEachImageCenteredContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public Object result;
    public int label;

    public PdfExportViewModel owner;

    public PDPage picture;

    public Iterator iterator;

    public PDDocument pictureRef;
    public final PdfExportViewModel owner2;


    public DrawEachImageCenteredContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting the top bit of label marks the call as a resumption under the Kotlin coroutine
        // convention. The method then restores its state from these fields, so its normal
        // arguments are not passed again.
        this.label |= Integer.MIN_VALUE;
       return owner2.drawEachImageCentered(null, null, this);
    }

}
