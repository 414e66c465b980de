package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of the image-group viewer page (UriListFragment): its root is the list itself. */
public final class ResponseHandler implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView content;

    public ResponseHandler(RecyclerView root, RecyclerView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
