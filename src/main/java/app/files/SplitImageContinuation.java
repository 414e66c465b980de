package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.EOFException;

/**
 * Continuation state of PageLayoutRenderer.layoutSplitImage.
 */
public final class SplitImageContinuation extends ContinuationImpl {
    public PDPageContentStream canvas;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public SplitImageContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume, so layoutSplitImage continues from the canvas and
        // edges kept here rather than its null arguments.
        label |= 0x80000000;
        return this$0.layoutSplitImage(null, null, null, this);
    }
}
