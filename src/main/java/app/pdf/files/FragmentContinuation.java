/*
 * Saved state for a suspended FileActions.renameFile call, keeping the document record and
 * fragment manager across the suspension. invokeSuspend stores the delivered value, flags the
 * label and re-enters renameFile with this object.
 */
package app.pdf.files;

import androidx.fragment.app.FragmentManager;

import app.documents.DocumentRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentContinuation extends ContinuationImpl {
    public Object value;

    public int label;

    public DocumentRecord helper;

    public FragmentManager fragment;
    public FileActions owner1;
    public final FileActions owner;

    public FragmentContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.renameFile(null, null, null, this);
    }
}
