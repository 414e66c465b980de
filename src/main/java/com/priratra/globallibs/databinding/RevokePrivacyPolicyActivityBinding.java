/*
 * Keeps the revoke-consent screen's views in final fields set once by the constructor; getRoot
 * returns the vertical linear layout at the top.
 */
package com.priratra.globallibs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the revoke-consent screen.
 */
public final class RevokePrivacyPolicyActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    /**
     * topBar is a plain View, so only View members reach it without a cast; the title, message and
     * confirm button are TextViews whose text can be set directly.
     */
    public final View topBar;
    public final TextView messageView;
    public final TextView confirmButton;
    public final TextView titleView;

    public RevokePrivacyPolicyActivityBinding(LinearLayout root, ImageView backButton, View topBar,
                                              TextView messageView, TextView confirmButton, TextView titleView) {
        this.root = root;
        this.backButton = backButton;
        this.topBar = topBar;
        this.messageView = messageView;
        this.confirmButton = confirmButton;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
