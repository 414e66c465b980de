/*
 * Saved state for one suspended run of FileActions.collectOcrText. invokeSuspend stores the
 * delivered value, flags the label and re-enters collectOcrText with this object, whose fields
 * keep the builder, iterator and holder between steps.
 */
package app.pdf.files;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuilderContinuation extends ContinuationImpl {
    public Object value;

    public int label;

    public StringBuilder builder;
    public Iterator iterator;
    public FileActions holder;

    public StringBuilder collectBuilder;
    public final FileActions owner;

    public BuilderContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.collectOcrText(null, this);
    }
}
