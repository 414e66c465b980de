/*
 * Shows a complaint form with five selectable tabs, two text inputs and back, cancel and submit
 * buttons. onCreate inflates the layout and binds eighteen child views into ComplaintBinding; if
 * any is missing, it stops with an error naming the first one. It then wires click listeners and
 * text watchers that report back to this activity by number. highlightTab marks one of the five
 * tabs as chosen, and open starts the screen from a Context.
 */
package com.priratra.globallibs.ui.activities;

import androidx.viewbinding.ViewBindings;
import base.BaseActivity;

import app.ui.ComplaintBinding;

import app.ui2.ComplaintClickListener;
import app.ui2.InputTextWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

import util.AppUtils;

public class ComplaintActivity extends BaseActivity {
    /** Read by the screen's listeners before they act; holds no state. */
    public static int placeholder;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ComplaintActivity.class));
    }

    /**
     * Set once in onCreate after every view is found and null before that, so highlightTab must
     * not run earlier.
     */
    public ComplaintBinding binding;

    /**
     * Starts as an empty string, never null.
     */
    public String currentText = "";

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    /**
     * Resets all five tabs first and only then selects the given view, so a tab chosen earlier
     * loses its highlight. If tabView is one of the five, the select background wins because it is
     * set last.
     */
    public final void highlightTab(View tabView) {
        // 取消所有标签的背景
        binding.firstTab.setBackgroundResource(R.drawable.layer_list_ping_unselect);
        binding.secondTab.setBackgroundResource(R.drawable.layer_list_ping_unselect);
        binding.thirdTab.setBackgroundResource(R.drawable.layer_list_ping_unselect);
        binding.fourthTab.setBackgroundResource(R.drawable.layer_list_ping_unselect);
        binding.fifthTab.setBackgroundResource(R.drawable.layer_list_ping_unselect);

        // 给当前标签设置高亮背景
        tabView.setBackgroundResource(R.drawable.layer_list_ping_select);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the lookups below reach the views through
        // root before anything is on screen.
        View root = getLayoutInflater().inflate(2131427357, null, false);
        // bind every required child view; the first missing one is reported below
        int missingId = 2131230801;
        // missingId is updated before each lookup, so a null result falls through the nested ifs
        // with that view's id. For example, if only the fourth lookup fails, missingId is
        // 2131230836. findChildViewById searches the children of root, not root itself.
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131230801);
        if (firstLayout != null) {
            missingId = 2131230802;
            // A view of the wrong type throws ClassCastException at its cast instead of reaching
            // the missing-view message.
            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(root, 2131230802);
            // Each level nests the next, so lookups stop at the first null and later ids are never
            // searched.
            if (firstIcon != null) {
                missingId = 2131230833;
                ImageView backIcon = (ImageView) ViewBindings.findChildViewById(root, 2131230833);
                if (backIcon != null) {
                    missingId = 2131230836;
                    // The status bar is kept as a plain View and is later handed to
                    // initStatusBarWithColor.
                    View statusBar = ViewBindings.findChildViewById(root, 2131230836);
                    if (statusBar != null) {
                        missingId = 2131230898;
                        TextView firstText = (TextView) ViewBindings.findChildViewById(root, 2131230898);
                        if (firstText != null) {
                            missingId = 2131230937;
                            EditText firstInput = (EditText) ViewBindings.findChildViewById(root, 2131230937);
                            if (firstInput != null) {
                                missingId = 2131230938;
                                TextView secondText = (TextView) ViewBindings.findChildViewById(root, 2131230938);
                                if (secondText != null) {
                                    missingId = 2131231355;
                                    LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131231355);
                                    // Lookups run in a fixed order, and that order decides which
                                    // id is reported when several views are missing.
                                    if (secondLayout != null) {
                                        missingId = 2131231357;
                                        ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(root, 2131231357);
                                        if (secondIcon != null) {
                                            missingId = 2131231369;
                                            EditText secondInput = (EditText) ViewBindings.findChildViewById(root, 2131231369);
                                            if (secondInput != null) {
                                                missingId = 2131231370;
                                                TextView thirdText = (TextView) ViewBindings.findChildViewById(root, 2131231370);
                                                if (thirdText != null) {
                                                    missingId = 2131231430;
                                                    LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131231430);
                                                    if (thirdLayout != null) {
                                                        missingId = 2131231431;
                                                        ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(root, 2131231431);
                                                        if (thirdIcon != null) {
                                                            missingId = 2131231572;
                                                            TextView fourthText = (TextView) ViewBindings.findChildViewById(root, 2131231572);
                                                            if (fourthText != null) {
                                                                missingId = 2131231730;
                                                                LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(root,
                                                                        2131231730);
                                                                if (fourthLayout != null) {
                                                                    missingId = 2131231731;
                                                                    ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(root,
                                                                            2131231731);
                                                                    if (fourthIcon != null) {
                                                                        missingId = 2131231732;
                                                                        LinearLayout fifthLayout = (LinearLayout) ViewBindings.findChildViewById(root,
                                                                                2131231732);
                                                                        if (fifthLayout != null) {
                                                                            missingId = 2131231733;
                                                                            ImageView fifthIcon = (ImageView) ViewBindings.findChildViewById(root,
                                                                                    2131231733);
                                                                            // Reached only when all eighteen lookups have
                                                                            // succeeded.
                                                                            if (fifthIcon != null) {
                                                                                // Arguments follow ComplaintBinding's constructor
                                                                                // order. root must be a LinearLayout, or the cast
                                                                                // throws.
                                                                                binding = new ComplaintBinding((LinearLayout) root,
                                                                                        firstLayout, firstIcon, backIcon, statusBar,
                                                                                        firstText, firstInput, secondText,
                                                                                        secondLayout, secondIcon, secondInput,
                                                                                        thirdText, thirdLayout, thirdIcon,
                                                                                        fourthText, fourthLayout, fourthIcon,
                                                                                        fifthLayout, fifthIcon);
                                                                                // The status bar view is given opaque white, written
                                                                                // as ARGB hex.
                                                                                initStatusBarWithColor(true, statusBar, "#FFFFFFFF");

                                                                                // The bound root becomes the content, so the views
                                                                                // wired below are the ones on screen.
                                                                                setContentView(binding.root);
                                                                                // ComplaintClickListener tells targets apart by
                                                                                // number: 0 back, 1 to 5 the five options, 6 cancel,
                                                                                // any other (7) submit. Keep these numbers in step
                                                                                // with the listener.
                                                                                binding.backButton.setOnClickListener(new ComplaintClickListener(this, 0));
                                                                                binding.firstOption.setOnClickListener(new ComplaintClickListener(this, 1));
                                                                                binding.secondOption.setOnClickListener(new ComplaintClickListener(this, 2));
                                                                                binding.thirdOption.setOnClickListener(new ComplaintClickListener(this, 3));
                                                                                binding.fourthOption.setOnClickListener(new ComplaintClickListener(this, 4));
                                                                                binding.fifthOption.setOnClickListener(new ComplaintClickListener(this, 5));
                                                                                binding.submitButton.setOnClickListener(new ComplaintClickListener(this, 7));
                                                                                binding.cancelButton.setOnClickListener(new ComplaintClickListener(this, 6));
                                                                                // Watcher 0 follows the content input and watcher 1
                                                                                // the contact input; each is given this activity.
                                                                                binding.contentInput.addTextChangedListener(new InputTextWatcher(0, this));
                                                                                binding.contactInput.addTextChangedListener(new InputTextWatcher(1, this));
                                                                                // Returning here skips the failure path below.
                                                                                return;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Looks up the name of the first missing id for the message. An id unknown to the
        // resources throws Resources.NotFoundException here instead.
        String resourceName = root.getResources().getResourceName(missingId);
        // Without this throw, binding would stay null and no listener would be set.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
