/*
 * Saved state for a suspended FileActions.convertUri call, keeping two strings, a key and an
 * intermediate result. invokeSuspend stores the delivered value, flags the label and re-enters
 * convertUri with this object.
 */
package app.pdf.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object value;

    public int label;

    public String text1;

    public Object result1;
    public String text2;

    public Comparable key;
    public final FileActions owner;

    public StepContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.convertUri(null, null, null, this);
    }
}
