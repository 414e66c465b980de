package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Shared view holder of two screens, filled by the screens themselves after their lookups.
 * The Documents tab passes its root as the first view and its nine children after it (first to
 * tenth). The camera screen passes its root apart and its ten children as first to tenth; its
 * views are also named for the camera jobs: the preview, the preview group with the last
 * picture's thumbnail and count, the empty-album image and the two mode switches.
 */
public final class CountdownBinding implements ViewBinding {
    public final LinearLayout root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;
    public final View seventh;
    public final View eighth;
    public final View ninth;
    public final View tenth;

    public final View emptyImage;
    public final View firstModeView;
    public final View previewGroup;
    public final View thumbnailImage;
    public final View countText;
    public final View previewView;
    public final View secondModeView;

    /** Documents tab: root first, then its nine children. */
    public CountdownBinding(LinearLayout root, View second, View third, View fourth, View fifth, View sixth, View seventh, View eighth, View ninth, View tenth) {
        this(root, root, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth);
    }

    /** Camera screen: the root, then its ten children in id order. */
    public CountdownBinding(LinearLayout root, View first, View second, View third, View fourth, View fifth, View sixth, View seventh, View eighth, View ninth, View tenth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.emptyImage = first;
        this.firstModeView = second;
        this.previewGroup = third;
        this.thumbnailImage = fourth;
        this.countText = fifth;
        this.previewView = seventh;
        this.secondModeView = ninth;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
