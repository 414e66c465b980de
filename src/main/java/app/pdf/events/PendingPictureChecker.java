/*
 * A shared one-argument function that takes a List of PictureBean and returns Boolean true if any
 * picture reports isLoading. CHECKER is the single instance used for this check.
 */
package app.pdf.events;

import com.velritec.pdf.data.bean.PictureBean;

import app.contracts.ValueTransformer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

public final class PendingPictureChecker extends Lambda<Object> implements ValueTransformer {
    public static final PendingPictureChecker CHECKER;
    static {
        CHECKER = new PendingPictureChecker(1);
    }


    public PendingPictureChecker(int arity) {
        super(arity);
    }

    // True when at least one picture is still loading.
    @Override
    public final Object transform(final Object object) {
        final List pictures;
        final boolean notEmpty;
        // Input that is not a List throws ClassCastException, and a null list fails checkNotNull.
        pictures = (List) object;
        Intrinsics.checkNotNull(pictures);
        notEmpty = !pictures.isEmpty();
        boolean result = false;
        if (notEmpty) {
            final Iterator iterator;
            iterator = pictures.iterator();
            // The scan stops at the first loading picture. For example, with [ready, loading,
            // ready] it exits after the second item and returns true; an empty list or all-ready
            // pictures return false.
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
            }
            while (!((PictureBean) iterator.next()).isLoading());
            result = true;
        }
        return result;
    }
}
