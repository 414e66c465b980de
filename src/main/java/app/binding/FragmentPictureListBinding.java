/*
 * Holds the views of one dialog layout as plain mutable fields with no constructor, so every
 * field, root included, stays null until code outside this class assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the bind-phone bottom dialog (layout 2131427530) that AccountFlowHandler fills in and
 * PhoneBindDialog's listeners use.
 */
public final class FragmentPictureListBinding implements ViewBinding {
    public ConstraintLayout root;
    public TextView sendCodeText;
    public TextView submitText;
    public ImageButton closeButton;
    public EditText phoneInput;
    public EditText codeInput;
    public RadioButton agreementRadio;
    public TextView termsText;
    public TextView privacyText;

    @Override
    public View getRoot() {
        // This returns null until root has been assigned, so the binding must be filled in before
        // it is used as a view.
        return root;
    }
}
