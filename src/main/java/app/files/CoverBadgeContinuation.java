package app.files;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.EOFException;

/**
 * Continuation state of PageLayoutRenderer.layoutCoverBadge.
 */
public final class CoverBadgeContinuation extends ContinuationImpl {
    public Object items;
    public PDDocument document;
    public Uri uri;
    public PDPageContentStream canvas;
    public float x;
    public float y;
    public float width;
    public float height;
    public float padding;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public CoverBadgeContinuation(PageLayoutRenderer this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume; layoutCoverBadge gets null arguments and picks up
        // items, document, uri, canvas and geometry kept in these fields.
        label |= 0x80000000;
        return this$0.layoutCoverBadge(null, null, null, null, this);
    }
}
