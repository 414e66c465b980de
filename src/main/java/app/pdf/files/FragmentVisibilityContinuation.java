/*
 * Saved state for a suspended PurchaseChecker.canAccess call, keeping the visibility flag and
 * fragment manager. invokeSuspend stores the delivered value, flags the label and re-enters
 * canAccess with this object as its only live input.
 */
package app.pdf.files;

import androidx.fragment.app.FragmentManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentVisibilityContinuation extends ContinuationImpl {
    public Object value;

    public int label;
    public boolean visible;

    public FragmentManager fragment;
    public final PurchaseChecker owner;

    public FragmentVisibilityContinuation(PurchaseChecker purchaseChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = purchaseChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.canAccess(null, false, this);
    }
}
