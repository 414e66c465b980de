package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/**
 * Continuation state of PageLayoutRenderer.drawVerticalImages.
 */
public final class ImageColumnContinuation extends ContinuationImpl {
    public PageLayoutRenderer layoutRef;
    public G4.c_2 document;
    public Iterator iterator;
    public G4.f_2 page;
    public float x;
    public float y;
    public float width;
    public float height;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public ImageColumnContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume; drawVerticalImages then continues with the
        // iterator, page and geometry kept here instead of its null arguments.
        label |= 0x80000000;
        return this$0.drawVerticalImages(null, null, this);
    }
}
