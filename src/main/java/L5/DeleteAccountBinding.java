/*
 * Holds the delete-account screen's views. DeleteClickListener reads confirmInput's visibility and
 * text, and when the field shows but is empty it toasts inputLabel's text instead of opening the
 * confirm dialog. getRoot returns the outer LinearLayout.
 */
package L5;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the other build's delete-account layout (activity_delete_account). */
public final class DeleteAccountBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView confirmButton;
    public final EditText confirmInput;
    public final TextView inputLabel;

    public DeleteAccountBinding(LinearLayout root, ImageView backButton, TextView confirmButton, EditText confirmInput,
            TextView inputLabel) {
        this.root = root;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.confirmInput = confirmInput;
        this.inputLabel = inputLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
