package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the document viewer (ViewActivity, layout 0x7f0b002b), filled by the activity
 * after its lookups: the title bar with its back, action and menu buttons and title, the two
 * tabs over the pager of result and origin files, and the extra icon.
 */
public final class FragmentPictureListBinding implements ViewBinding {
    public final LinearLayout root;
    public final View backButton;
    public final View actionButton;
    public final View menuButton;
    public final View titleText;
    public final View titleBar;
    public final View firstTab;
    public final View secondTab;
    public final View pager;
    public final View extraIcon;

    public FragmentPictureListBinding(LinearLayout root, View backButton, View actionButton, View menuButton, View titleText, View titleBar, View firstTab, View secondTab, View pager, View extraIcon) {
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.pager = pager;
        this.extraIcon = extraIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
