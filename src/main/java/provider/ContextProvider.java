package provider;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included panel whose layout is only its root (kind 22: the home screen's
 * layout panel, fragment_home_tools); content is that root.
 */
public final class ContextProvider implements ViewBinding {
    public final int kind;
    public final View content;

    public ContextProvider(int kind, View content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return content;
    }
}
