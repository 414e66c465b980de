/*
 * Carries drawImagesGrid2's progress across suspensions: four coordinates, a count and current
 * index, the picture list, the content stream, the page and the document. Each time an awaited
 * step finishes, invokeSuspend stores its result and calls drawImagesGrid2 again with this object,
 * so the loop resumes at the saved index.
 */
package app.pdf.events;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

// Suspension state of PdfExportViewModel.drawImagesGrid2.
public final class DrawImagesGrid2Continuation extends ContinuationImpl {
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


    public DrawImagesGrid2Continuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The top bit of label separates a resumption from a first call. The saved fields then
        // supply the method's state, so its parameters are not passed again.
        this.label |= Integer.MIN_VALUE;
       return owner2.drawImagesGrid2(null, null, this);
    }

}
