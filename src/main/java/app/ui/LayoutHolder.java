package app.ui;

import android.widget.LinearLayout;

import app.binding.BindingHolder;

/**
 * Holds a bound layout's root view and nothing else.
 */
public final class LayoutHolder implements BindingHolder {
    public final LinearLayout root;

    public LayoutHolder(LinearLayout linearLayout) {
        this.root = linearLayout;
    }
}
