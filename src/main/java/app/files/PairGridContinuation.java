package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

/**
 * Continuation state of PageLayoutRenderer.drawPairGrid.
 */
public final class PairGridContinuation extends ContinuationImpl {
    public PageLayoutRenderer layoutRef;
    public G4.c_2 document;
    public List items;
    public G4.f_2 page;
    public G4.g_2 canvas;
    public int index;
    public int count;
    public float x;
    public float y;
    public float width;
    public float height;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public PairGridContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume; drawPairGrid continues with items, page, canvas,
        // index, count and geometry kept here instead of its null arguments.
        label |= 0x80000000;
        return this$0.drawPairGrid(null, null, this);
    }
}
