package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of the top message dialog (layout 2131427416, MessageDialogFragment): root, message and title,
 * in the order of their ids. */
public final class ViewModelProvider implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView titleText;
    public final TextView messageText;

    public ViewModelProvider(FrameLayout rootLayout, TextView messageText, TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
