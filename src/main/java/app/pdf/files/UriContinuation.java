/*
 * Saved state for a suspended FileActions.exportFile call, keeping the uri, the name and a count.
 * invokeSuspend re-enters exportFile with this object after flagging the label.
 */
package app.pdf.files;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UriContinuation extends ContinuationImpl {

    public Uri uri;

    public int label;

    public String name;
    public Object value;

    public Object value2;
    public final FileActions owner;

    public int count;
    public UriContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Here the delivered result goes to value2, not to value.
        this.value2 = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.exportFile(null, null, 0, this);
    }
}
