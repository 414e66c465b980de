/*
 * Keeps layoutSingleImagePages' four coordinates and open content stream across suspension points.
 * invokeSuspend stores the awaited result and calls the method again with this object, so the
 * layout continues where it paused.
 */
package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.layoutSingleImagePages.
public final class LayoutSingleImagePagesContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public Object result;
    public int label;

    public PDPageContentStream pictureRef;
    public final PdfExportViewModel owner;


    public LayoutSingleImagePagesContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The top bit of label marks this call as a resumption. The method restores its state from
        // these fields, so its three parameters are not passed again.
        this.label |= Integer.MIN_VALUE;
       return owner.layoutSingleImagePages(null, null, null, this);
    }

}
