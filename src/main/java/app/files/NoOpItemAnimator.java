/*
 * Passes its int argument to BaseItemAnimator and leaves convert empty, so convert changes no
 * holder.
 */
package app.files;

import A4.ItemViewHolder;
import F1.BaseItemAnimator;
import Q4.ItemData;

public final class NoOpItemAnimator extends BaseItemAnimator {
    public NoOpItemAnimator(int i) {
        super(i);
    }

    @Override
    public final void convert(ItemViewHolder holder, ItemData info) {
    }
}
