/*
 * A complaint form screen. onCreate inflates the layout and checks, one by one, that each required
 * child view exists, raising an error that names the first missing one. Only then does it build
 * the binding, show the root, attach eight click listeners that differ only by the index 0 to 7,
 * and attach a text watcher to the content input. selectItem is a single-choice marker: it gives
 * five check icons one background and the chosen view another. It relies on binding having been
 * set by onCreate.
 */
package com.welbelio.ktlibs.ui.activity;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import L5.ComplaintBinding;

import P5.ComplaintClickListener;
import app.ui2.InputTextWatcher;

import androidx.viewbinding.ViewBindings;

import util.AppUtils;

public class ComplaintActivity extends BaseActivity {
    /**
     * Set only when every lookup in onCreate succeeds; before that, and if onCreate throws, it
     * stays null.
     */
    public ComplaintBinding binding;
    /**
     * Starts as an empty string, so it is never null before input.
     */
    public String complaintText = "";

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached; setContentView attaches it only after the
        // checks pass.
        View view = getLayoutInflater().inflate(com.welbelio.ktlibs.R.layout.ktlibs_complaint_activity, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = 2131230804;
        // findChildViewById searches the inflated tree, so each id must exist somewhere under the
        // root, not only as a direct child.
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230804);
        if (firstLayout != null) {
            // missingId is moved on before each lookup. Whatever value it holds when a lookup
            // returns null is the id reported, e.g. a null firstImage leaves 2131230805.
            missingId = 2131230805;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131230805);
            if (firstImage != null) {
                missingId = 2131230842;
                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230842);
                if (secondLayout != null) {
                    missingId = 2131230911;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131230911);
                    if (firstText != null) {
                        missingId = 2131230953;
                        EditText firstInput = (EditText) ViewBindings.findChildViewById(view, 2131230953);
                        if (firstInput != null) {
                            missingId = 2131231440;
                            LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231440);
                            if (thirdLayout != null) {
                                missingId = 2131231443;
                                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131231443);
                                if (secondImage != null) {
                                    missingId = 2131231462;
                                    EditText secondInput = (EditText) ViewBindings.findChildViewById(view, 2131231462);
                                    if (secondInput != null) {
                                        missingId = 2131231463;
                                        TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131231463);
                                        if (secondText != null) {
                                            missingId = 2131231535;
                                            LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231535);
                                            if (fourthLayout != null) {
                                                missingId = 2131231536;
                                                ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, 2131231536);
                                                if (thirdImage != null) {
                                                    missingId = 2131231709;
                                                    TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131231709);
                                                    if (thirdText != null) {
                                                        missingId = 2131231885;
                                                        LinearLayout fifthLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231885);
                                                        if (fifthLayout != null) {
                                                            missingId = 2131231886;
                                                            ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(view, 2131231886);
                                                            if (fourthImage != null) {
                                                                missingId = 2131231887;
                                                                LinearLayout sixthLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                        2131231887);
                                                                if (sixthLayout != null) {
                                                                    missingId = 2131231888;
                                                                    ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(view,
                                                                            2131231888);
                                                                    if (fifthImage != null) {
                                                                        LinearLayout rootLayout;
                                                                        // The inflated root is cast to LinearLayout, so the
                                                                        // layout's top element must be a LinearLayout or a
                                                                        // ClassCastException follows.
                                                                        binding = new ComplaintBinding(rootLayout = (LinearLayout) view,
                                                                                firstLayout, firstImage, secondLayout, firstText, firstInput,
                                                                                thirdLayout, secondImage, secondInput, secondText, fourthLayout,
                                                                                thirdImage, thirdText, fifthLayout, fourthImage, sixthLayout,
                                                                                fifthImage);
                                                                        // The root is shown only after the whole binding
                                                                        // exists, so no listener is wired to a half-built
                                                                        // screen.
                                                                        setContentView(rootLayout);
                                                                        // All eight action listeners share one class and one
                                                                        // activity reference; the second argument is all
                                                                        // that sets them apart.
                                                                        binding.firstAction.setOnClickListener(new ComplaintClickListener(this, 0));
                                                                        binding.secondAction.setOnClickListener(new ComplaintClickListener(this, 1));
                                                                        binding.thirdAction.setOnClickListener(new ComplaintClickListener(this, 2));
                                                                        binding.fourthAction.setOnClickListener(new ComplaintClickListener(this, 3));
                                                                        binding.fifthAction.setOnClickListener(new ComplaintClickListener(this, 4));
                                                                        binding.sixthAction.setOnClickListener(new ComplaintClickListener(this, 5));
                                                                        binding.seventhAction.setOnClickListener(new ComplaintClickListener(this, 6));
                                                                        binding.eighthAction.setOnClickListener(new ComplaintClickListener(this, 7));
                                                                        ((EditText) binding.contentInput)
                                                                                .addTextChangedListener(new InputTextWatcher(0, this));
                                                                        // Returning here is the only way out without an
                                                                        // exception; any null lookup falls through to the
                                                                        // throw below.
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
        // The numeric id is turned into its resource name so that the message names the missing
        // view.
        String resourceName = view.getResources().getResourceName(missingId);
        // A NullPointerException ends onCreate, so the activity never reaches a half-bound state.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Must run after onCreate has set binding; otherwise the first line throws on a null binding.
     */
    public final void selectItem(View selectedView) {
        // All five icons are reset first, so only one item looks selected afterwards. Exactly one
        // shows selected if selectedView is one of them; any other view also gets the selected
        // background while all five show the reset one.
        binding.firstCheckIcon.setBackgroundResource(2131165462);
        ((ImageView) binding.secondCheckIcon).setBackgroundResource(2131165462);
        ((ImageView) binding.thirdCheckIcon).setBackgroundResource(2131165462);
        ((ImageView) binding.fourthCheckIcon).setBackgroundResource(2131165462);
        ((ImageView) binding.fifthCheckIcon).setBackgroundResource(2131165462);

        // Set last so it overrides the reset when selectedView is one of the five icons.
        selectedView.setBackgroundResource(2131165459);
    }
}
