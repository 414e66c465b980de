package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.EOFException;

/**
 * Continuation state of PageLayoutRenderer.drawFramedImage.
 */
public final class FramedImageContinuation extends ContinuationImpl {
    public G4.g_2 canvas;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public FramedImageContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) throws EOFException {
        this.result = result;
        // The sign bit of label marks a resume, so drawFramedImage continues from the canvas and
        // edges kept here rather than its null arguments.
        label |= 0x80000000;
        return this$0.drawFramedImage(null, null, null, this);
    }
}
