/*
 * Shows a help screen with a list, two option rows, a header, a back icon, an optional
 * online-service row and version text. launch opens either this screen or FeedbackActivity,
 * depending on Logger2.shouldUseFeedback(). onCreate checks nineteen child views and keeps nine in
 * the binding. It then shows or hides the online-service row by showOnlineService, gives the list
 * an empty adapter, wires five click targets by number, and observes the view model's dataLive and
 * stateLive.
 */
package com.priratra.globallibs.ui.activities;

import androidx.viewbinding.ViewBindings;
import base.BaseActivity;

import com.priratra.globallibs.databinding.CustomerServiceActivityBinding;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.CustomerServiceClickListener;
import app.ui2.CustomerServiceViewModel;
import app.ui2.ObserverCallback;

import logging.Logger2;

import app.capture.ClickAction;

import adapters.QuestionListAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.business.AccountFlowHandler;

import org.json.JSONArray;

public class CustomerServiceActivity extends BaseActivity {
    /**
     * Read once in onCreate, so changing it later affects only screens created afterwards. Being
     * static, it is shared by every instance.
     */
    public static boolean showOnlineService = true;
    public CustomerServiceViewModel viewModel;
    public CustomerServiceActivityBinding binding;

    /**
     * Kept so code outside onCreate can reach the list's adapter after setup.
     */
    public QuestionListAdapter listAdapter;

    public static void launch(Context context) {
        // When this check is true, launch never starts this class.
        if (Logger2.shouldUseFeedback()) {
            context.startActivity(new Intent(context, FeedbackActivity.class));
        } else {
            context.startActivity(new Intent(context, CustomerServiceActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated detached from any parent; the lookups below search the children of this root.
        View view = getLayoutInflater().inflate(2131427358, null, false);
        // bind every required child view; the first missing one is reported below
        int missingId = 2131230806;
        // missingId is set before each lookup, so a null leaves it naming that view. For example,
        // if hintText, backIcon and statusBar exist but the next view is missing, the message
        // names 2131230974.
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131230806);
        if (hintText != null) {
            missingId = 2131230833;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, 2131230833);
            if (backIcon != null) {
                missingId = 2131230836;
                // statusBar is later passed to initStatusBar through the binding.
                View statusBar = ViewBindings.findChildViewById(view, 2131230836);
                if (statusBar != null) {
                    missingId = 2131230974;
                    // Some views are only checked for presence and not kept, but the layout must
                    // still contain them.
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131230974) != null) {
                        missingId = 2131231048;
                        // headerLayout is kept because it becomes a click target.
                        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231048);
                        if (headerLayout != null) {
                            missingId = 2131231049;
                            if ((ImageView) ViewBindings.findChildViewById(view, 2131231049) != null) {
                                missingId = 2131231050;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131231050) != null) {
                                    missingId = 2131231051;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131231051) != null) {
                                        missingId = 2131231116;
                                        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131231116) != null) {
                                            missingId = 2131231153;
                                            // The list is needed right away for its layout manager
                                            // and adapter.
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231153);
                                            if (recyclerView != null) {
                                                missingId = 2131231335;
                                                LinearLayout firstOptionLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231335);
                                                if (firstOptionLayout != null) {
                                                    missingId = 2131231339;
                                                    LinearLayout secondOptionLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231339);
                                                    if (secondOptionLayout != null) {
                                                        // Checks run in written order, not numeric order:
                                                        // 2131231339 is tested before 2131231336, so when
                                                        // both are missing the former is reported.
                                                        missingId = 2131231336;
                                                        if ((ImageView) ViewBindings.findChildViewById(view, 2131231336) != null) {
                                                            missingId = 2131231337;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131231337) != null) {
                                                                missingId = 2131231338;
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131231338) != null) {
                                                                    missingId = 2131231425;
                                                                    // The online-service row is kept, since its
                                                                    // visibility and click listener are set below.
                                                                    LinearLayout onlineServiceLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                            2131231425);
                                                                    if (onlineServiceLayout != null) {
                                                                        missingId = 2131231593;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131231593)
                                                                                != null) {
                                                                            missingId = 2131231594;
                                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131231594)
                                                                                    != null) {
                                                                                missingId = 2131231714;
                                                                                // versionText is filled from AccountFlowHandler's
                                                                                // default instance.
                                                                                TextView versionText = (TextView) ViewBindings.findChildViewById(view,
                                                                                        2131231714);
                                                                                // Reached only after all nineteen lookups return
                                                                                // views.
                                                                                if (versionText != null) {
                                                                                    // The cast happens last, so a root that is not a
                                                                                    // ConstraintLayout throws ClassCastException only
                                                                                    // after every child was found.
                                                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                                    // Arguments must follow CustomerServiceActivityBinding's
                                                                                    // constructor order.
                                                                                    binding = new CustomerServiceActivityBinding(rootLayout,
                                                                                            hintText, backIcon, statusBar,
                                                                                            headerLayout, recyclerView,
                                                                                            firstOptionLayout, secondOptionLayout,
                                                                                            onlineServiceLayout, versionText);

                                                                                    // The checked root itself becomes the content, so
                                                                                    // the binding's views are the ones shown.
                                                                                    setContentView(rootLayout);
                                                                                    initStatusBar((View) binding.statusBar, true);

                                                                                    // ViewModelProvider with this activity returns the
                                                                                    // same view model across configuration changes, so
                                                                                    // its data survives a rotation.
                                                                                    viewModel = (CustomerServiceViewModel) new ViewModelProvider(this).get(CustomerServiceViewModel.class);
                                                                                    // The online-service row is either VISIBLE or GONE;
                                                                                    // GONE also removes its space from the layout.
                                                                                    if (showOnlineService) {
                                                                                        ((LinearLayout) binding.onlineServiceLayout).setVisibility(View.VISIBLE);
                                                                                    } else {
                                                                                        ((LinearLayout) binding.onlineServiceLayout).setVisibility(View.GONE);
                                                                                    }

                                                                                    ((TextView) binding.versionText).setText(AccountFlowHandler.getDefaultInstance().buildVersionInfo());
                                                                                    ((TextView) binding.hintText).setVisibility(View.GONE);
                                                                                    ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                                                                    // The adapter starts with an empty JSONArray, so the
                                                                                    // list shows no rows at first.
                                                                                    JSONArray items = new JSONArray();
                                                                                    // Item taps go to ClickAction(10, this), which is
                                                                                    // set on the adapter before the adapter is attached.
                                                                                    ClickAction clickAction = new ClickAction(10, this);
                                                                                    QuestionListAdapter adapter = new QuestionListAdapter();
                                                                                    adapter.items = items;
                                                                                    adapter.onItemClick = clickAction;
                                                                                    // The click listeners set next carry numbers that do
                                                                                    // not follow screen order: 0 second option row, 1
                                                                                    // first option row, 2 header, 3 back icon, 4
                                                                                    // online-service row. Keep them in step with
                                                                                    // CustomerServiceClickListener.
                                                                                    listAdapter = adapter;
                                                                                    ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                                                                                    ((LinearLayout) binding.secondOptionLayout).setOnClickListener(new CustomerServiceClickListener(this, 0));
                                                                                    ((LinearLayout) binding.firstOptionLayout).setOnClickListener(new CustomerServiceClickListener(this, 1));
                                                                                    ((LinearLayout) binding.headerLayout).setOnClickListener(new CustomerServiceClickListener(this, 2));
                                                                                    ((ImageView) binding.backIcon).setOnClickListener(new CustomerServiceClickListener(this, 3));
                                                                                    ((LinearLayout) binding.onlineServiceLayout).setOnClickListener(new CustomerServiceClickListener(this, 4));

                                                                                    // Observer 0 follows dataLive and observer 1 follows
                                                                                    // stateLive, each with this activity as owner. They
                                                                                    // are registered after the binding, adapter and
                                                                                    // listeners are in place.
                                                                                    viewModel.dataLive.observe(this, new ObserverCallback(0, this));
                                                                                    viewModel.stateLive.observe(this, new ObserverCallback(1, this));
                                                                                    // Returning skips the missing-view failure below.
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
        }
        // Names the first missing view. An id absent from the resources would throw
        // Resources.NotFoundException here instead.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // Creation stops here, leaving binding and viewModel unset.
        throw new NullPointerException(message);
    }
}
