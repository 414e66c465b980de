package app.editor;

import android.view.View;
import android.view.ViewTreeObserver;

/** Hands each layout of the content view to the keyboard tracker; removed once it is detached. */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutHelper helper;
    public final View view;

    public LayoutChangeListener(LayoutHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (helper.detached) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        helper.onLayout(view);
    }
}
