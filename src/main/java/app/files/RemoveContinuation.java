/*
 * Continuation for the suspending FileExporter.exportPdf. invokeSuspend keeps the resume value,
 * flags label as a resumed call and re-enters exportPdf with null arguments, so the state kept in
 * this object drives the call.
 */
package app.files;

import kotlin.coroutines.Continuation;

public final class RemoveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final FileExporter this$0;
    public int label;

    public RemoveContinuation(FileExporter fileExporter, Continuation continuation) {
        super(continuation);
        this.this$0 = fileExporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.exportPdf(null, null, this);
    }
}
