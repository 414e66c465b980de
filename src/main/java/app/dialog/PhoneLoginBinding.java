/*
 * Holds the already-found views of a phone login layout as public final fields so callers reach
 * them without lookups, and hands back the root layout to whatever attaches the screen.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the phone login screen (layout 2131427406) that PhoneLoginFragment2 and its listeners
 * use, in the order of their ids.
 */
public final class PhoneLoginBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backIcon;
    public final TextView sendCodeButton;
    public final TextView submitButton;
    public final ImageView agreeCheckIcon;
    /**
     * The phone number field; its text is read when a code is requested and again on submit.
     */
    public final EditText phoneInput;
    public final EditText codeInput;
    public final TextView titleText;
    public final TextView privacyLink;
    public final TextView agreementLink;

    /**
     * Stores each view exactly as given, with no null checks, so a caller that passes null gets a
     * null field.
     */
    public PhoneLoginBinding(LinearLayout root, ImageView backIcon, TextView sendCodeButton, TextView submitButton, ImageView agreeCheckIcon, EditText phoneInput, EditText codeInput, TextView titleText, TextView privacyLink, TextView agreementLink) {
        this.root = root;
        this.backIcon = backIcon;
        this.sendCodeButton = sendCodeButton;
        this.submitButton = submitButton;
        this.agreeCheckIcon = agreeCheckIcon;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.titleText = titleText;
        this.privacyLink = privacyLink;
        this.agreementLink = agreementLink;
    }

    /**
     * Returns the same root passed to the constructor, the view the screen attaches as its
     * content.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
