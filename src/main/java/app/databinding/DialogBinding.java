/*
 * Holds the confirm dialog's root and its five child views, either passed in by a caller or found
 * by inflate, which builds the layout and looks each child up by id once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of the confirm dialog layout 0x7f0b004f: title, message and the two buttons. */
public final class DialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final TextView messageText;
    public final TextView titleText;
    public final View buttonRow;

    /**
     * Stores the views exactly as given and checks none of them.
     */
    public DialogBinding(LinearLayout root, TextView confirmButton, TextView cancelButton, TextView messageText, TextView titleText, View buttonRow) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.buttonRow = buttonRow;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller places the root itself. The
        // lookups below fill confirm, cancel, message, title and button row in argument order, and
        // a child the layout lacks gives a null field.
        LinearLayout root = (LinearLayout) inflater.inflate(2131427407, null, false);
        return new DialogBinding(root, ViewBindings.findChildViewById(root, 2131230803), ViewBindings.findChildViewById(root, 2131231001),
                ViewBindings.findChildViewById(root, 2131231410), ViewBindings.findChildViewById(root, 2131231712), ViewBindings.findChildViewById(root, 2131231193));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
