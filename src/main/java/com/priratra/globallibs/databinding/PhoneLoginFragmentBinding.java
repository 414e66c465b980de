package com.priratra.globallibs.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Views of the phone login page: the phone number, the SMS code, and the send-code and login
 * buttons.
 */
public final class PhoneLoginFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AgreeUserAgreement agreement;
    public final FrameLayout back;
    public final TextView sendCodeButton;
    public final TextView loginButton;
    public final EditText phoneInput;
    public final EditText codeInput;

    public PhoneLoginFragmentBinding(ConstraintLayout root, AgreeUserAgreement agreement, FrameLayout back,
                                     TextView sendCodeButton, TextView loginButton, EditText phoneInput,
                                     EditText codeInput) {
        this.root = root;
        this.agreement = agreement;
        this.back = back;
        this.sendCodeButton = sendCodeButton;
        this.loginButton = loginButton;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
