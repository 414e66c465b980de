/*
 * Saved state for a suspended FileActions.runFuncWithQuota call, holding the flow bean, text, flag
 * and intermediate results. invokeSuspend records the resumed value and re-enters runFuncWithQuota
 * with this object in place of the real arguments.
 */
package app.pdf.files;

import com.velritec.pdf.data.bean.FuncFlowBean;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object value;

    public int label;

    public Object result1;

    public boolean flag;
    public FuncFlowBean flowBean;
    public String text;

    public Object result2;
    public final FileActions owner;

    public FlowContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.runFuncWithQuota(null, null, null, false, this);
    }
}
