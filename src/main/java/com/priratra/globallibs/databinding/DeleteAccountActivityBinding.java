/*
 * Keeps the delete-account screen's views, found by a caller, in final fields; getRoot returns the
 * vertical linear layout at the top.
 */
package com.priratra.globallibs.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the delete-account screen: back, the confirm button and the agreement tick.
 */
public final class DeleteAccountActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView confirmButton;
    /**
     * An ImageView has no checked state of its own, so whether the agreement is ticked cannot be
     * read from this field.
     */
    public final ImageView agreementCheck;

    public DeleteAccountActivityBinding(LinearLayout root, ImageView backButton, TextView confirmButton,
                                        ImageView agreementCheck) {
        this.root = root;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.agreementCheck = agreementCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
