/*
 * Saved state for a suspended FileActions.uploadUrls call. On resumption invokeSuspend keeps the
 * delivered value, marks the label and re-enters uploadUrls with only this object, so pending
 * items and collected results live in these fields.
 */
package app.pdf.files;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectionContinuation extends ContinuationImpl {
    public Object value;

    public int label;
    public Serializable items;

    public Collection collected;
    public Iterator iterator;

    public Collection all;
    public final FileActions owner;

    public CollectionContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.uploadUrls(null, null, this);
    }
}
