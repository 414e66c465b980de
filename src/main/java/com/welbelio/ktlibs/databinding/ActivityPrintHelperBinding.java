/*
 * Holds the print helper screen's root ConstraintLayout and its print button, both passed in by
 * the code that builds the binding. getRoot returns that layout.
 */
package com.welbelio.ktlibs.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the print helper screen.
 */
public final class ActivityPrintHelperBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button printButton;

    public ActivityPrintHelperBinding(ConstraintLayout root, Button printButton) {
        this.root = root;
        this.printButton = printButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
