/*
 * Carries drawImagesGrid3's progress across suspensions: four coordinates, a count and current
 * index, the picture list, the content stream, the page and the document. invokeSuspend saves each
 * awaited result and calls drawImagesGrid3 again with this object, so drawing continues from the
 * stored index.
 */
package app.pdf.events;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

// Suspension state of PdfExportViewModel.drawImagesGrid3.
public final class DrawImagesGrid3Continuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public int count;

    public int index;

    public Object result;
    public int label;

    public PdfExportViewModel owner;

    public List pictures;

    public PDPageContentStream viewModel;

    public PDPage picture;

    public PDDocument pictureRef;
    public final PdfExportViewModel owner2;


    public DrawImagesGrid3Continuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting the top bit of label marks this call as a resumption. The method then rebuilds
        // its locals from these fields, so its parameters are not passed again.
        this.label |= Integer.MIN_VALUE;
       return owner2.drawImagesGrid3(null, null, this);
    }

}
