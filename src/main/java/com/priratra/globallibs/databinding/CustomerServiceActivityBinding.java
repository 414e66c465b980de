/*
 * Gives the customer-service screen's views as typed final fields: the constructor stores the ten
 * views a caller has already found in the inflated layout, and getRoot returns the constraint
 * layout at the top of it.
 */
package com.priratra.globallibs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the customer-service screen.
 */
public final class CustomerServiceActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView hintText;
    public final ImageView backIcon;
    /**
     * statusBar is a plain View, not a widget subclass, so only View members such as visibility or
     * layout parameters reach it without a cast.
     */
    public final View statusBar;
    public final LinearLayout headerLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout firstOptionLayout;
    public final LinearLayout secondOptionLayout;
    public final LinearLayout onlineServiceLayout;
    public final TextView versionText;

    /**
     * Arguments are stored as given with no null check, and every field is final, so one binding
     * stays tied to one inflated layout for its whole life.
     */
    public CustomerServiceActivityBinding(ConstraintLayout root, TextView hintText, ImageView backIcon, View statusBar,
                                          LinearLayout headerLayout, RecyclerView recyclerView,
                                          LinearLayout firstOptionLayout, LinearLayout secondOptionLayout,
                                          LinearLayout onlineServiceLayout, TextView versionText) {
        this.root = root;
        this.hintText = hintText;
        this.backIcon = backIcon;
        this.statusBar = statusBar;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.onlineServiceLayout = onlineServiceLayout;
        this.versionText = versionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
