/*
 * Holds the root and ten views of the login options screen as final fields, set once by the
 * constructor and never replaced, so each field keeps pointing at the view it was built with.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the login options screen (layout 2131427400) that LoginOptionsFragment uses, in the
 * order of their ids.
 */
public final class LoginOptionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView headerText;
    public final ImageView backIcon;
    public final ImageView agreeCheckIcon;
    public final TextView submitButton;
    public final TextView otherMethodsText;
    public final ImageView loginIcon;
    public final TextView privacyLink;
    public final TextView titleText;
    public final ConstraintLayout titleBar;
    public final TextView agreementLink;

    /**
     * Each argument goes to the field of the same name in the order given. The title bar is typed
     * as a ConstraintLayout and the rest as TextView or ImageView, so the caller must pass views
     * of those types.
     */
    public LoginOptionsBinding(LinearLayout root, TextView headerText, ImageView backIcon, ImageView agreeCheckIcon, TextView submitButton, TextView otherMethodsText, ImageView loginIcon, TextView privacyLink, TextView titleText, ConstraintLayout titleBar, TextView agreementLink) {
        this.root = root;
        this.headerText = headerText;
        this.backIcon = backIcon;
        this.agreeCheckIcon = agreeCheckIcon;
        this.submitButton = submitButton;
        this.otherMethodsText = otherMethodsText;
        this.loginIcon = loginIcon;
        this.privacyLink = privacyLink;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.agreementLink = agreementLink;
    }

    /**
     * Returns the root LinearLayout as a plain View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
