/*
 * Keeps the overseas login page's views in final fields that the constructor fills from views a
 * caller has found; getRoot returns the top constraint layout.
 */
package com.priratra.globallibs.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Views of the overseas login page.
 */
public final class GlobalLoginFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AgreeUserAgreement agreement;
    public final FrameLayout back;
    /**
     * Unlike the China page, whose two login controls are both TextViews, the main login control
     * here is an ImageView, so it carries no text.
     */
    public final ImageView primaryLogin;
    public final TextView alternateLogin;

    public GlobalLoginFragmentBinding(ConstraintLayout root, AgreeUserAgreement agreement, FrameLayout back,
                                      ImageView primaryLogin, TextView alternateLogin) {
        this.root = root;
        this.agreement = agreement;
        this.back = back;
        this.primaryLogin = primaryLogin;
        this.alternateLogin = alternateLogin;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
