/*
 * View binding whose root is the LinearLayout passed to the constructor, and getRoot returns it.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutHolder implements ViewBinding {
    public final LinearLayout root;

    public LayoutHolder(LinearLayout linearLayout) {
        this.root = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
