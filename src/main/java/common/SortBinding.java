/*
 * Keeps the views of the sort layout as public fields, and getRoot returns the LinearLayout root.
 */
package common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of the OCR module's sort step (layout sort): the pages in order, apply and reset. */
public final class SortBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout filter;
    public final FrameLayout reset;
    public final TextView resetText;
    public final RecyclerView sortRecycleView;
    public final ConstraintLayout sortHeader;

    /**
     * The constructor only stores the references it is given. It does not inflate or look up
     * anything, so the caller must pass views from one inflated sort layout.
     */
    public SortBinding(LinearLayout root, FrameLayout filter, FrameLayout reset, TextView resetText,
            RecyclerView sortRecycleView, ConstraintLayout sortHeader) {
        this.root = root;
        this.filter = filter;
        this.reset = reset;
        this.resetText = resetText;
        this.sortRecycleView = sortRecycleView;
        this.sortHeader = sortHeader;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
