/*
 * CoordinatorLayout behavior that lays a child out through the parent's default layout. It records
 * the child's resulting top and left in an InsetPaddingListener, which here only holds the view
 * and those two ints. It then shifts the child by its distance from the recorded position.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {
    public InsetPaddingListener offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout host, View _child, int layoutDirection) {
        this.superLayoutChild(host, _child, layoutDirection);
        if (this.offsetHelper == null) {
            // Created on the first layout and bound to the child passed then; later calls reuse it
            // with that first view.
            this.offsetHelper = new InsetPaddingListener(_child);
        }

        InsetPaddingListener offsetHelper = this.offsetHelper;

        // Record the laid-out position, then apply the offset relative to it.
        offsetHelper.initialTop = offsetHelper.view.getTop();
        offsetHelper.initialLeft = offsetHelper.view.getLeft();
        offsetHelper = this.offsetHelper;
        // Since initialTop was just read from the same view, the shift is 0 - (top - initialTop) =
        // 0; the same holds for the horizontal shift below.
        ViewCompat.offsetTopAndBottom(offsetHelper.view, 0 - (offsetHelper.view.getTop() - offsetHelper.initialTop));
        offsetHelper = this.offsetHelper;
        ViewCompat.offsetLeftAndRight(offsetHelper.view, 0 - (offsetHelper.view.getLeft() - offsetHelper.initialLeft));
        return true;
    }

    /**
     * Subclasses can override this to replace the default child layout; onLayoutChild calls it
     * before reading positions, so the recorded values reflect its result.
     */
    public void superLayoutChild(CoordinatorLayout layout, View child, int layoutDirection) {
        layout.onLayoutChild(child, layoutDirection);
    }

}
