/*
 * Holds the suspended state of PdfPageDeleteActivity.Companion.loadDocument while it waits. The
 * uri and activity fields keep values across a suspension point, and result receives the value the
 * coroutine resumes with. invokeSuspend re-enters loadDocument with this object as its
 * continuation.
 */
package app.pdf.task;

import android.net.Uri;

import com.velritec.pdf.ui.activity.PdfPageDeleteActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of PdfPageDeleteActivity.loadDocument.
public final class PageDeleteContinuation extends ContinuationImpl {
    public int stateFlags;
    public Object result;
    public final PdfPageDeleteActivity hostActivity;
    public Uri uri;
    public PdfPageDeleteActivity activity;

    public PageDeleteContinuation(PdfPageDeleteActivity hostActivity, ContinuationImpl completion) {
        super(completion);
        this.hostActivity = hostActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of stateFlags before re-entering loadDocument with this object, marking
        // the call as a resume rather than a fresh start.
        this.stateFlags |= -2147483648;
        return PdfPageDeleteActivity.Companion.loadDocument(this.hostActivity, null, this);
    }
}
