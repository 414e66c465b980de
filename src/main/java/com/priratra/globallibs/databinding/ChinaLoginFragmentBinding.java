/*
 * Keeps the China login page's views as typed final fields instead of lookups by id; the
 * constructor stores views a caller has already found, and getRoot hands back the constraint
 * layout at the top.
 */
package com.priratra.globallibs.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Views of the China login page.
 */
public final class ChinaLoginFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AgreeUserAgreement agreement;
    public final FrameLayout back;
    public final TextView primaryLogin;
    public final TextView secondaryLogin;

    /**
     * No argument is checked here, so a caller must pass views that exist in the inflated layout.
     */
    public ChinaLoginFragmentBinding(ConstraintLayout root, AgreeUserAgreement agreement, FrameLayout back,
                                     TextView primaryLogin, TextView secondaryLogin) {
        this.root = root;
        this.agreement = agreement;
        this.back = back;
        this.primaryLogin = primaryLogin;
        this.secondaryLogin = secondaryLogin;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
