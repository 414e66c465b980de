/*
 * Stores the suspended state of PdfExportViewModel.drawFullPageLayout: four coordinates, a scale
 * factor, the image Uri, the document and the open content stream. invokeSuspend records the
 * awaited result and calls the method back with this object, so drawing continues where it paused.
 */
package app.pdf.events;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.EOFException;

// Suspension state of PdfExportViewModel.drawFullPageLayout.
public final class DrawFullPageLayoutContinuation extends ContinuationImpl {
    public float startX;
    public float startY;

    public float endX;

    public float endY;

    public float scale;

    public Uri uri;

    public Object result;
    public int label;

    public PDDocument pictureRef;
    public PDPageContentStream pictureRef2;
    public final PdfExportViewModel owner2;
    public Object owner;

    public DrawFullPageLayoutContinuation(PdfExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Under the Kotlin coroutine convention, the top bit of label tells the method that this
        // is a resumption. Its inputs are then read from the saved fields rather than from the
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return owner2.drawFullPageLayout(null, null, null, null, this);
    }

}
