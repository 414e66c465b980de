package app.files;

import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import kotlin.coroutines.Continuation;

/**
 * Holds the locals of layoutTwoPerRow across suspension points, together with the resume result and
 * the state label.
 */
public final class FirstStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PageLayoutRenderer savedMachine;
    public PDDocument savedDocument;
    public List savedList;
    public PDPage savedPage;
    public PDPageContentStream savedCanvas;
    public int savedIndex;
    public int savedCount;
    public float savedFloat0;
    public float savedFloat1;
    public float savedFloat2;
    public float savedFloat3;
    public Object result;
    public int label;
    public final PageLayoutRenderer this$0;

    public FirstStateContinuation(PageLayoutRenderer stateMachine, Continuation continuation) {
        super(continuation);
        this.this$0 = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits. layoutTwoPerRow is called with
        // null arguments, so its inputs are the fields of this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.layoutTwoPerRow(null, null, this);
    }
}
