/*
 * Holds the suspended state of PdfMergeActivity.Companion.addFileItem while it waits. The file and
 * activity fields keep values across a suspension point, and result receives the value the
 * coroutine resumes with. invokeSuspend re-enters addFileItem with this object as its
 * continuation.
 */
package app.pdf.task;

import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.priratra.globallibs.file.FileInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of PdfMergeActivity.addFileItem.
public final class MergeContinuation extends ContinuationImpl {
    public int stateFlags;
    public Object result;
    public final PdfMergeActivity hostActivity;
    public FileInfo file;
    public PdfMergeActivity activity;

    public MergeContinuation(PdfMergeActivity hostActivity, ContinuationImpl completion) {
        super(completion);
        this.hostActivity = hostActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of stateFlags before re-entering addFileItem with this object, marking
        // the call as a resume rather than a fresh start.
        this.stateFlags |= -2147483648;
        return PdfMergeActivity.Companion.addFileItem(hostActivity, null, this);
    }
}
