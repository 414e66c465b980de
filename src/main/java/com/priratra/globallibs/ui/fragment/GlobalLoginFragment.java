/*
 * Provides the global login page, whose primary login control is an image, for a fragment nested
 * inside a NavigationDialog. onCreateView checks five children and keeps four of them in a
 * GlobalLoginFragmentBinding. onViewCreated reads the agreement from the parent fragment's
 * PickerViewModel, sets GlobalLoginClickListener handlers 0 to 3 and confirms that a
 * NavigationDialog sits above it.
 */
package com.priratra.globallibs.ui.fragment;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.databinding.GlobalLoginFragmentBinding;

import androidx.lifecycle.ViewModelProvider;

import app.dialogs.PickerViewModel;
import app.dialogs.NavigationDialog;

import app.login.handlers.GlobalLoginClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public class GlobalLoginFragment extends BaseFragment {

    public GlobalLoginFragmentBinding binding;
    public PickerViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_login_fragment, container, false);
        // 记录缺失的视图 ID，用于异常信息
        int id = R.id.agreement;
        // id is moved to each view before its lookup, so a missing alternate_login, for example,
        // yields a message with that id's full resource name.
        AgreeUserAgreement agreement = (AgreeUserAgreement) ViewBindings.findChildViewById(view, R.id.agreement);
        if (agreement != null) {
            id = R.id.back;
            FrameLayout backLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.back);
            if (backLayout != null) {
                id = R.id.primary_login;
                ImageView primaryLogin = (ImageView) ViewBindings.findChildViewById(view, R.id.primary_login);
                if (primaryLogin != null) {
                    id = R.id.title_text;
                    // title_text must exist but is not stored.
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.title_text) != null) {
                        id = R.id.alternate_login;
                        TextView alternateLogin = (TextView) ViewBindings.findChildViewById(view, R.id.alternate_login);
                        if (alternateLogin != null) {
                            // Cast only after every lookup succeeds; a root that is not a
                            // ConstraintLayout throws ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new GlobalLoginFragmentBinding(root, agreement, backLayout, primaryLogin, alternateLogin);
                            return root;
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
        // Makes the parent fragment the ViewModel owner, so the agreed flag is shared with other
        // pages under the same parent. requireParentFragment throws IllegalStateException if there
        // is no parent fragment.
        viewModel = (PickerViewModel) new ViewModelProvider(requireParentFragment()).get(PickerViewModel.class);
        // The agreement view takes viewModel.agreed again each time the view is rebuilt.
        binding.agreement.setAgree(viewModel.agreed);
        binding.back.setOnClickListener(new GlobalLoginClickListener(this,0));
        binding.primaryLogin.setOnClickListener(new GlobalLoginClickListener(this,1));
        binding.alternateLogin.setOnClickListener(new GlobalLoginClickListener(this,2));
        //  用户协议
        binding.agreement.setOnClickListener(new GlobalLoginClickListener(this,3));

        // 向上查找所在的弹窗
        Object parent = getParentFragment();
        // The loop ends at the first NavigationDialog ancestor or at a null parent, and only the
        // null case reaches the throw.
        while (parent != null && !(parent instanceof NavigationDialog)) {
            parent = ((Fragment) parent).getParentFragment();
        }
        if (!(parent instanceof NavigationDialog)) {
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }
    }
}
