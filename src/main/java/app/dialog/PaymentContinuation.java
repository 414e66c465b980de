/*
 * Click action for the image and print rows of ExportPrintFragment, chosen by variant. Variant 0
 * reports action code 0 and any other variant reports action code 2 to the fragment's callback,
 * and both then dismiss the fragment. transform forwards to invoke, which builds a fresh instance
 * for the same fragment and variant and runs invokeSuspend synchronously with Unit.
 */
package app.dialog;

import app.capture.MultiTaskAdapter;
import app.files.DialogUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.contracts.ValueTransformer;

public final class PaymentContinuation implements ValueTransformer, Function1<Object, Object> {
    public final ExportPrintFragment fragment;
    /**
     * 0 selects the image action; any other value selects the print action.
     */
    public final int variant;

    public PaymentContinuation(ExportPrintFragment exportPrintFragment, Continuation continuation, int i) {
        this.variant = i;
        this.fragment = exportPrintFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is cast to Continuation, so a non-null argument of another type throws
        // ClassCastException before any work is done.
        switch (variant) {
            case 0:
                Continuation completion = (Continuation) obj;
                final PaymentContinuation lambda = new PaymentContinuation(fragment, completion, 0);
                Unit unit = Unit.INSTANCE;
                // Runs to completion immediately with Unit, so the action finishes before invoke
                // returns Unit.
                lambda.invokeSuspend(unit);
                return unit;
            default:
                Continuation completion2 = (Continuation) obj;
                final PaymentContinuation lambda2 = new PaymentContinuation(fragment, completion2, 1);
                Unit unit2 = Unit.INSTANCE;
                lambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    /**
     * throwOnFailure rethrows only when result is a failure; with the Unit passed by invoke it
     * always continues. A null callback skips reporting, but the dialog is still dismissed.
     */
    public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0: {
                ResultKt.throwOnFailure(result);
                MultiTaskAdapter callback = fragment.callback;
                if (callback != null) {
                    callback.onActionSelected(new Integer(0));
                }
                DialogUtils.dismissSafely(fragment);
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                MultiTaskAdapter callback2 = fragment.callback;
                if (callback2 != null) {
                    // The print path reports code 2, not 1, even though its variant is 1.
                    callback2.onActionSelected(new Integer(2));
                }
                DialogUtils.dismissSafely(fragment);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Entry point through ValueTransformer; it behaves exactly like invoke.
     */
    @Override
    public final Object transform(Object obj) {
        return invoke(obj);
    }
}
