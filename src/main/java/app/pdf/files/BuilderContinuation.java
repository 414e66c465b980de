package app.pdf.files;

import java.util.Iterator;

import p5.CoroutineFrame;

/**
 * Saved state for FileActions.collectOcrText, kept across suspension; label records the resume
 * point.
 */
public final class BuilderContinuation extends CoroutineFrame {
    public Object value;

    public int label;

    public StringBuilder builder;
    public Iterator iterator;
    public FileActions holder;

    public StringBuilder collectBuilder;
    public final FileActions owner;

    public BuilderContinuation(FileActions fileActions, CoroutineFrame continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Result of the finished suspension, read when collectOcrText resumes.
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.collectOcrText(null, this);
    }
}
