package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.pdf.model.PdfCanvas;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.layoutThreeImagePages.
public final class LayoutThreeImagePagesContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public Object result;
    public int label;

    public PdfCanvas pictureRef;
    public final PdfExportViewModel owner;


    public LayoutThreeImagePagesContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) throws EOFException {
        this.result = outcome;
        // Setting the sign bit of label marks a resumption. layoutThreeImagePages restores its
        // state from this object, hence the null arguments here.
        this.label |= Integer.MIN_VALUE;
        return owner.layoutThreeImagePages(null, null, null, this);
    }

}
