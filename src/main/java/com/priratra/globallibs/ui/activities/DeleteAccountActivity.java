package com.priratra.globallibs.ui.activities;

import androidx.viewbinding.ViewBindings;
import app.callbacks.FailureCallback;

import base.BaseActivity;

import com.priratra.globallibs.databinding.DeleteAccountActivityBinding;

import util.AppUtils;

import app.ui2.DeleteAccountClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

public class DeleteAccountActivity extends BaseActivity {

    /**
     * Told (onSuccess) once the account is deleted, e.g. a MultiCallback(1) that logs out. Static
     * and shared across instances; it is cleared when the screen it was opened with finishes.
     */
    public static FailureCallback resultCallback;
    public DeleteAccountActivityBinding binding;
    /** The callback this screen was opened with. */
    private final FailureCallback openedWith = resultCallback;

    /** Opens the screen; onDeleted runs once the account has been deleted. */
    public static void open(Activity activity, Runnable onDeleted) {
        resultCallback = new FailureCallback() {
            @Override
            public void onSuccess(Object result) {
                onDeleted.run();
            }

            @Override
            public void onFailure(Object error) {
            }
        };
        activity.startActivity(new Intent(activity, DeleteAccountActivity.class));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131427359, null, false);
        // bind every required child view; the first missing one is reported below
        int missingId = 2131230833;
        ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, 2131230833);
        if (backIcon != null) {
            missingId = 2131230836;
            // This view is only checked for presence and not kept.
            if (ViewBindings.findChildViewById(view, 2131230836) != null) {
                // From here on, missingId is set in the failure branches rather than before each
                // lookup. The reported ID is still the one that was absent.
                TextView actionText = (TextView) ViewBindings.findChildViewById(view, 2131230863);
                if (actionText != null) {
                    ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(view, 2131230911);
                    if (actionIcon != null) {
                        LinearLayout rootLayout = (LinearLayout) view;
                        binding = new DeleteAccountActivityBinding(rootLayout, backIcon, actionText, actionIcon);

                        setContentView(rootLayout);
                        // findViewById can find vv_bar only after setContentView has attached the
                        // layout.
                        initStatusBarWithColor(true, findViewById(R.id.vv_bar), "#FFFFFFFF");

                        binding.backButton.setOnClickListener(new DeleteAccountClickListener(this, 0));
                        binding.agreementCheck.setOnClickListener(new DeleteAccountClickListener(this, 1));
                        binding.confirmButton.setOnClickListener(new DeleteAccountClickListener(this, 2));
                        return;
                    }
                    missingId = 2131230911;
                } else {
                    missingId = 2131230863;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not outlive this screen, but not when the screen
        // is only recreated (a rotation) or another opening has already set its own.
        if (isFinishing() && resultCallback == openedWith) {
            resultCallback = null;
        }
    }
}
