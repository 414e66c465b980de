/*
 * Binds the camera shutter bar by looking up its three child views under a root view once, so
 * callers reach them as fields.
 */
package include;

import android.view.View;

import com.obtevel.ocrlibs_kt.R;

/** The camera screen's shutter bar: a mode label, the shutter and the album button. */
public final class ViewBindingInclude {
    public final View root;
    public final View optionView;
    public final View captureView;
    public final View actionView;

    public ViewBindingInclude(View root, View optionView, View captureView, View actionView) {
        this.root = root;
        this.optionView = optionView;
        this.captureView = captureView;
        this.actionView = actionView;
    }

    public static ViewBindingInclude bind(View root) {
        View optionView = root.findViewById(R.id.take_photo_option);
        View captureView = root.findViewById(R.id.take_photo_capture);
        View actionView = root.findViewById(R.id.take_photo_action);
        // A missing child fails at bind time with the root's resource name, so every field of a
        // returned binding is non-null.
        if (optionView == null || captureView == null || actionView == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(root.getId()));
        }
        return new ViewBindingInclude(root, optionView, captureView, actionView);
    }
}
