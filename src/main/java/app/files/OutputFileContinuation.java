package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

/**
 * Continuation state of PageLayoutRenderer.renderOutputFile.
 */
public final class OutputFileContinuation extends ContinuationImpl {
    public PageLayoutRenderer layoutRef;
    public PDDocument document;
    public int index;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public OutputFileContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume, so renderOutputFile continues from the document and
        // index kept here.
        label |= 0x80000000;
        return this$0.renderOutputFile(this);
    }
}
