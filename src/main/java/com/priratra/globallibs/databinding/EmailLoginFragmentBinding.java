/*
 * Keeps the e-mail login page's views in final fields: the constructor stores the seven views a
 * caller has found, and getRoot returns the top constraint layout.
 */
package com.priratra.globallibs.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Views of the e-mail login page: the address, the code sent to it, and the send-code and login
 * buttons.
 */
public final class EmailLoginFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AgreeUserAgreement agreement;
    public final FrameLayout back;
    public final TextView sendCodeButton;
    public final TextView loginButton;
    /**
     * PhoneLoginFragment also builds this binding from the same layout, putting its phone-number
     * input here and its SMS-code input in codeInput, so the field names do not fix what the
     * inputs hold.
     */
    public final EditText emailInput;
    public final EditText codeInput;

    public EmailLoginFragmentBinding(ConstraintLayout root, AgreeUserAgreement agreement, FrameLayout back,
                                     TextView sendCodeButton, TextView loginButton, EditText emailInput,
                                     EditText codeInput) {
        this.root = root;
        this.agreement = agreement;
        this.back = back;
        this.sendCodeButton = sendCodeButton;
        this.loginButton = loginButton;
        this.emailInput = emailInput;
        this.codeInput = codeInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
