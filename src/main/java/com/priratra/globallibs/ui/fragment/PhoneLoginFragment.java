/*
 * Runs the phone and SMS-code login page. onCreateView inflates the e-mail login layout, checks
 * that each needed view is there and wraps them in an EmailLoginFragmentBinding; onViewCreated,
 * which relies on that binding already existing, hooks click listeners and text watchers that call
 * back into this fragment with an index telling them apart. requestSmsCode sends the phone number
 * through the signed-request client held by AccountFlowHandler's network instance, the same object
 * UserService takes as its client.
 */
package com.priratra.globallibs.ui.fragment;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.PickerViewModel;

import app.login.handlers.PhoneLoginClickListener;
import app.login.handlers.PhoneLoginTextWatcher;

import com.priratra.globallibs.databinding.EmailLoginFragmentBinding;

import android.os.Bundle;
import android.widget.Toast;

import app.files.FileExporter;
import app.core.dispatch.TaggedHandler;
import callbacks.ResultCallback;
import com.priratra.globallibs.business.AccountFlowHandler;
import java.util.HashMap;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Phone number and SMS code login page. It has the e-mail page's views (two inputs, send-code,
 * login, back and the agreement line), so it is drawn from that layout with a phone keyboard.
 */
public class PhoneLoginFragment extends BaseFragment {

    public EmailLoginFragmentBinding binding;
    /** Set by PhoneLoginTextWatcher: the phone has 11 characters, the code 4. */
    public boolean phoneValid;
    public boolean codeValid;
    /**
     * Obtained from the parent fragment's ViewModelProvider, so it is the one instance the parent
     * and other children scoped to it share.
     */
    public PickerViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_login_fragment, container, false);
        // id always names the view being looked up, so when the chain stops the message below
        // reports the first missing view, e.g. back when the agreement was found but back was not.
        int id = R.id.agreement;
        AgreeUserAgreement agreement = (AgreeUserAgreement) ViewBindings.findChildViewById(view, R.id.agreement);
        if (agreement != null) {
            id = R.id.back;
            FrameLayout back = (FrameLayout) ViewBindings.findChildViewById(view, R.id.back);
            if (back != null) {
                id = R.id.action_button;
                TextView sendCodeButton = (TextView) ViewBindings.findChildViewById(view, R.id.action_button);
                if (sendCodeButton != null) {
                    id = R.id.primary_login;
                    TextView loginButton = (TextView) ViewBindings.findChildViewById(view, R.id.primary_login);
                    if (loginButton != null) {
                        id = R.id.email_input;
                        EditText phoneInput = (EditText) ViewBindings.findChildViewById(view, R.id.email_input);
                        if (phoneInput != null) {
                            id = R.id.password_input;
                            EditText codeInput = (EditText) ViewBindings.findChildViewById(view, R.id.password_input);
                            if (codeInput != null) {
                                // The e-mail layout's two inputs are reused: the first gets a
                                // phone keyboard and the second a digits-only one, before the
                                // binding is built around them.
                                phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
                                codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                binding = new EmailLoginFragmentBinding((ConstraintLayout) view, agreement, back,
                                        sendCodeButton, loginButton, phoneInput, codeInput);
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another fragment, so the page must be hosted as a child fragment.
        viewModel = (PickerViewModel) new ViewModelProvider(requireParentFragment()).get(PickerViewModel.class);
        binding.back.setOnClickListener(new PhoneLoginClickListener(this, 0));
        // The index passed is the only difference between the two watchers, 0 for the phone input
        // and 1 for the code input.
        binding.emailInput.addTextChangedListener(new PhoneLoginTextWatcher(this, 0));
        binding.codeInput.addTextChangedListener(new PhoneLoginTextWatcher(this, 1));
        binding.sendCodeButton.setOnClickListener(new PhoneLoginClickListener(this, 1));
        binding.loginButton.setOnClickListener(new PhoneLoginClickListener(this, 2));
        binding.agreement.setOnClickListener(new PhoneLoginClickListener(this, 3));
    }

    /** The send-code button: the backend sends an SMS code to the phone; the answer is a toast. */
    public void requestSmsCode(String phone) {
        // Only the phone goes in the parameters; the request below casts the network instance's
        // target to TaggedHandler, so another type throws ClassCastException before anything is
        // sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/GetSMSCode", params, new ResultCallback() {
            @Override
            public void onValue(Object value) {
                // The answer can arrive after the fragment is detached; isAdded guards
                // requireContext, which would throw then.
                if (isAdded()) Toast.makeText(requireContext(), com.velritec.pdf.R.string.msg_code_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Object error) {
                FileExporter.showFailure(error);
            }
        });
    }
}
