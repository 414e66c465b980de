package app.files;

import java.util.List;

import G4.PdfCanvas;
import G4.PdfDocument;
import G4.PdfPage;
import p5.Continuation;

/**
 * Holds the locals of runFirstState across suspension points, together with the resume result and
 * the state label.
 */
public final class FirstStateContinuation extends Continuation {
    public StateMachine savedMachine;
    public PdfDocument savedDocument;
    public List savedList;
    public PdfPage savedPage;
    public PdfCanvas savedCanvas;
    public int savedIndex;
    public int savedCount;
    public float savedFloat0;
    public float savedFloat1;
    public float savedFloat2;
    public float savedFloat3;
    public Object result;
    public int label;
    public final StateMachine this$0;

    public FirstStateContinuation(StateMachine stateMachine, Continuation continuation) {
        super(continuation);
        this.this$0 = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits. runFirstState is called with
        // null arguments, so its inputs are the fields of this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runFirstState(null, null, this);
    }
}
