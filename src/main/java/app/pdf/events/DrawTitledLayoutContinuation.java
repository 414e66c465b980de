/*
 * Saves drawTitledLayout's locals between suspensions: four coordinates, a rotation and a scale,
 * two untyped references, the font and the content stream. invokeSuspend stores each awaited
 * result and calls drawTitledLayout again with this object, which continues from the state held in
 * label.
 */
package app.pdf.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.drawTitledLayout.
public final class DrawTitledLayoutContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public float rotation;

    public float scale;

    public Object uri;

    public Object bean;

    public Object result;
    public int label;

    public PDType0Font picture;

    public PDPageContentStream pictureRef;
    public final PdfExportViewModel owner2;
    public PdfExportViewModel owner;

    public DrawTitledLayoutContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Setting the top bit of label marks a resumption. The method then reads its saved locals
        // from these fields, so the other parameters are not passed again.
        this.label |= Integer.MIN_VALUE;
        return owner2.drawTitledLayout(null, null, null, null, this);
    }

}
