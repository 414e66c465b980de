package app.files;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.EOFException;

/**
 * Continuation state of PageLayoutRenderer.drawCoverLarge.
 */
public final class CoverBadgeContinuation extends ContinuationImpl {
    public Object items;
    public G4.c_2 document;
    public Uri uri;
    public G4.g_2 canvas;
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
    public final Object invokeSuspend(Object result) throws EOFException {
        this.result = result;
        // The sign bit of label marks a resume; drawCoverLarge gets null arguments and picks up
        // items, document, uri, canvas and geometry kept in these fields.
        label |= 0x80000000;
        return this$0.drawCoverLarge(null, null, null, null, this);
    }
}
