package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import java.io.EOFException;

/**
 * Continuation state of PageLayoutRenderer.layoutCoverImage.
 */
public final class CoverImageContinuation extends ContinuationImpl {
    public PageLayoutRenderer layoutRef;
    public Object uri;
    public Object items;
    public PDType0Font style;
    public PDPageContentStream canvas;
    public float x;
    public float y;
    public float width;
    public float height;
    public float padding;
    public float radius;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public CoverImageContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume; layoutCoverImage gets null arguments and picks up
        // uri, items, style, canvas and geometry kept in these fields.
        label |= 0x80000000;
        return this$0.layoutCoverImage(null, null, null, null, this);
    }
}
