/*
 * Provides the email login page for a fragment nested inside a NavigationDialog. onCreateView
 * checks ten child views, keeps six of them plus the root in an EmailLoginFragmentBinding and
 * returns that root. onViewCreated then takes PickerViewModel from the parent fragment, sets the
 * agreement from it and attaches EmailLoginClickListener (0 to 3) and EmailLoginTextWatcher (0 and
 * 1) to the binding's views. Every listener and watcher receives this fragment, so they share its
 * fields.
 */
package com.priratra.globallibs.ui.fragment;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.PickerViewModel;
import app.dialogs.NavigationDialog;

import app.login.handlers.EmailLoginClickListener;
import app.login.handlers.EmailLoginTextWatcher;

import com.priratra.globallibs.databinding.EmailLoginFragmentBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public class EmailLoginFragment extends BaseFragment {

    public EmailLoginFragmentBinding binding;
    /**
     * Starts false and is not written anywhere in this class; agreedToTerms has no initializer, so
     * it starts false as well.
     */
    public boolean emailFocused = false;
    public boolean agreedToTerms;
    public PickerViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Not attached to container here, because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.email_login_fragment, container, false);
        // 记录缺失的视图 ID，用于异常信息
        int id = R.id.agreement;
        // The ten children are looked up in turn, with id set one step ahead, so the message names
        // the first one missing; if only the password field is absent, for example, it names
        // R.id.password_input.
        AgreeUserAgreement agreement = (AgreeUserAgreement) ViewBindings.findChildViewById(view, R.id.agreement);
        if (agreement != null) {
            id = R.id.back;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.back);
            if (frameLayout != null) {
                id = R.id.action_button;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.action_button);
                if (titleView != null) {
                    id = R.id.primary_login;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.primary_login);
                    if (subtitleView != null) {
                        id = R.id.email_input;
                        EditText emailInput = (EditText) ViewBindings.findChildViewById(view, R.id.email_input);
                        if (emailInput != null) {
                            id = R.id.password_input;
                            EditText passwordInput = (EditText) ViewBindings.findChildViewById(view, R.id.password_input);
                            if (passwordInput != null) {
                                id = R.id.email_layout;
                                // The two input layouts, title_text and divider are only checked
                                // for presence, and none of them goes into the binding.
                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.email_layout) != null) {
                                    id = R.id.password_layout;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.password_layout) != null) {
                                        id = R.id.title_text;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.title_text) != null) {
                                            id = R.id.divider;
                                            if (ViewBindings.findChildViewById(view, R.id.divider) != null) {
                                                // The root is cast only after every child check has
                                                // passed.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new EmailLoginFragmentBinding(root, agreement, frameLayout,
                                                        titleView, subtitleView, emailInput, passwordInput);
                                                // This value does not last: onViewCreated runs after
                                                // onCreateView and sets the agreement from
                                                // viewModel.agreed.
                                                agreement.setAgree(true);
                                                return binding.root;
                                            }
                                        }
                                    }
                                }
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
        // Scoped to the parent fragment, so this page and any sibling page under the same parent
        // share one PickerViewModel and its agreed value.
        viewModel = (PickerViewModel) new ViewModelProvider(requireParentFragment()).get(PickerViewModel.class);
        binding.agreement.setAgree(viewModel.agreed);

        binding.back.setOnClickListener(new EmailLoginClickListener(this, 0));
        // Watcher 0 is on the email field and watcher 1 on the binding's codeInput field; both
        // hold this fragment.
        binding.emailInput.addTextChangedListener(new EmailLoginTextWatcher(this, 0));
        binding.codeInput.addTextChangedListener(new EmailLoginTextWatcher(this, 1));
        binding.sendCodeButton.setOnClickListener(new EmailLoginClickListener(this, 1));
        binding.loginButton.setOnClickListener(new EmailLoginClickListener(this, 2));
        binding.agreement.setOnClickListener(new EmailLoginClickListener(this, 3));


        // 向上查找所在的弹窗
        Object parent = getParentFragment();
        // Walks up the parent chain until it finds a NavigationDialog or reaches a null parent.
        // The exception fires after the listeners above are already attached.
        while (parent != null && !(parent instanceof NavigationDialog)) {
            parent = ((Fragment) parent).getParentFragment();
        }
        if (!(parent instanceof NavigationDialog)) {
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }
    }
}
