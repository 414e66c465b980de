/*
 * Supplies the item layout for the merge list's BindingAdapter as a two-argument function, taking
 * the model and its position. Both modes return the same layout id, 2131427458, so the choice
 * between the interface pool and the type pool in MergeListSetup does not change the layout.
 */
package app.pdf.task;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Layout of a merge list item; both variants return the same layout.
public final class ListItemSetup extends Lambda implements Function2 {
    public final int mode;

    /**
     * arity is passed straight to Lambda; MergeListSetup passes 2 to match invoke's two arguments.
     */
    public ListItemSetup(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object model, Object position) {
        switch (mode) {
            case 0: {
                ((Number) position).intValue();
                // The position is unboxed only as a cast check and is otherwise unused; a null
                // model throws here before the layout id is returned.
                Intrinsics.checkNotNullParameter(model, "");
                return 2131427458;
            }
            default: {
                ((Number) position).intValue();
                Intrinsics.checkNotNullParameter(model, "");
                return 2131427458;
            }
        }
    }
}
