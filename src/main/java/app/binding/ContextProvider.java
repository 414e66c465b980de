package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the text-file viewer page (UriTextFragment): the root frame and its text field. */
public final class ContextProvider implements ViewBinding {
    public final FrameLayout root;
    public final EditText b;

    public ContextProvider(FrameLayout root, EditText b) {
        this.root = root;
        this.b = b;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
