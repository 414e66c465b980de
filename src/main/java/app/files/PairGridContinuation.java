package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.util.List;

/**
 * Continuation state of PageLayoutRenderer.layoutPairGrid.
 */
public final class PairGridContinuation extends ContinuationImpl {
    public PageLayoutRenderer layoutRef;
    public PDDocument document;
    public List items;
    public PDPage page;
    public PDPageContentStream canvas;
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
        // The sign bit of label marks a resume; layoutPairGrid continues with items, page, canvas,
        // index, count and geometry kept here instead of its null arguments.
        label |= 0x80000000;
        return this$0.layoutPairGrid(null, null, this);
    }
}
