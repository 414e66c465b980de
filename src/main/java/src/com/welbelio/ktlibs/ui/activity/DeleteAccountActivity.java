/*
 * An account deletion screen. onCreate checks that four required views exist, builds the binding
 * and shows the root. It limits the confirmation input with a single filter and hides the input
 * and its label in the China region. Two click listeners follow, one with index 0 and one with
 * index 1. A static dialog field shared by every instance is cleared in onDestroy.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import app.dialogs.ConfirmDialog;

import L5.DeleteAccountBinding;

import base.BaseActivity;

import P5.DeleteClickListener;
import P5.NoSpaceFilter;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import util.AppUtils;

public class DeleteAccountActivity extends BaseActivity {

    public DeleteAccountBinding binding;
    /**
     * Static, so it outlives any one activity; onDestroy sets it to null so it stops holding a
     * dialog once the screen is gone.
     */
    public static ConfirmDialog activeDialog;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131427363, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = 2131230842;
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, 2131230842);
        if (backImage != null) {
            missingId = 2131230874;
            TextView confirmText = (TextView) ViewBindings.findChildViewById(view, 2131230874);
            if (confirmText != null) {
                missingId = 2131231004;
                EditText confirmInput = (EditText) ViewBindings.findChildViewById(view, 2131231004);
                if (confirmInput != null) {
                    missingId = 2131231005;
                    TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131231005);
                    if (labelText != null) {
                        LinearLayout rootLayout;
                        // The root is cast to LinearLayout, so the layout's top element must be
                        // one.
                        binding = new DeleteAccountBinding(rootLayout = (LinearLayout) view, backImage, confirmText,
                                confirmInput, labelText);
                        setContentView(rootLayout);

                        // setFilters replaces the whole filter array, so any filter the layout
                        // gave this field is dropped in favour of NoSpaceFilter alone.
                        binding.confirmInput.setFilters(new InputFilter[]{new NoSpaceFilter()});

                        // In the China region, both the input and its label are removed from the
                        // layout; the confirm button stays.
                        if (Logger2.isChinaRegion()) {
                            binding.inputLabel.setVisibility(View.GONE);
                            binding.confirmInput.setVisibility(View.GONE);
                        }

                        binding.backButton.setOnClickListener(new DeleteClickListener(this, 0));
                        binding.confirmButton.setOnClickListener(new DeleteClickListener(this, 1));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A NullPointerException that names the missing resource stops onCreate before anything is
        // shown.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the static field never keeps a dialog from a destroyed
        // activity.
        activeDialog = null;
    }
}
