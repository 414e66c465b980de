/*
 * Builds a feedback screen by inflating its layout by hand, checking that each required child view
 * exists, and wrapping the found views in a MultiHandler that the rest of onCreate reads back
 * through its primary to quaternary fields. A horizontal RecyclerView driven by PhotoAdapter shows
 * photos, with a FeedbackFileCallback bound to this activity. Two FeedbackV2ClickListener
 * instances handle the send and close buttons. If a required view is absent, onCreate throws a
 * NullPointerException naming that view's resource.
 */
package com.priratra.globallibs.ui.activities;

import base.BaseActivity;

import androidx.viewbinding.ViewBindings;

import adapters.PhotoAdapter;

import app.ui.MultiHandler;

import app.ui2.FeedbackFileCallback;
import app.ui2.FeedbackV2ClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;

import util.AppUtils;

public class FeedBackV2Activity extends BaseActivity {
    /** Read by the screen's listeners before they act; holds no state. */
    public static int placeholder;

    public static final int DEFAULT_MODE = 0;
    public MultiHandler binding;
    public PhotoAdapter adapter;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and attached only by setContentView(root), so
        // nothing is shown unless every lookup below succeeds.
        View view = getLayoutInflater().inflate(R.layout.feedback_v2_activity, null, false);
        // 记录缺失的视图 ID，用于异常信息
        int id = R.id.photo_recycler_view;
        // The lookups nest so each success moves on to the next, and id is set to the view about
        // to be checked. When a lookup fails, id still names that view; a missing send button, for
        // example, leaves id at R.id.send_feedback.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.photo_recycler_view);
        if (recyclerView != null) {
            id = R.id.back;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (closeButton != null) {
                id = R.id.send_feedback;
                TextView sendButton = (TextView) ViewBindings.findChildViewById(view, R.id.send_feedback);
                if (sendButton != null) {
                    id = R.id.contact;
                    // contact, feedback_image, reason_edit_text, input_layout and tip_text are
                    // only checked for presence, and none of them is kept in the binding.
                    if ((EditText) ViewBindings.findChildViewById(view, R.id.contact) != null) {
                        // The root cast happens before the remaining checks, so a root that is not
                        // a ConstraintLayout fails with ClassCastException rather than with the
                        // missing-view message.
                        ConstraintLayout root = (ConstraintLayout) view;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.feedback_image) != null) {
                            if ((EditText) ViewBindings.findChildViewById(view, R.id.reason_edit_text) != null) {
                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.input_layout) != null) {
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tip_text) != null) {
                                        View topBar = ViewBindings.findChildViewById(view, R.id.top_bar);
                                        if (topBar != null) {
                                            // The views go in as root, recycler view, close
                                            // button, send button and top bar. The casts below
                                            // read primary, secondary, tertiary and quaternary
                                            // back as those same types, in that order.
                                            binding = new MultiHandler(root, recyclerView, closeButton, sendButton, topBar, 0);
                                            setContentView(root);
                                            applyInsets((View) binding.quaternary, true);
                                            // 初始化适配器
                                            adapter = new PhotoAdapter(this, new FeedbackFileCallback(this));
                                            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                            ((RecyclerView) binding.primary).setLayoutManager(layoutManager);
                                            ((RecyclerView) binding.primary).setAdapter(adapter);
                                            // 发送按钮
                                            ((TextView) binding.tertiary).setOnClickListener(new FeedbackV2ClickListener(this, 0));
                                            // 关闭按钮
                                            ((ImageView) binding.secondary).setOnClickListener(new FeedbackV2ClickListener(this, 1));
                                            // Returning here skips the throw at the end, which is
                                            // reached only when some lookup failed.
                                            return;
                                        }
                                        // From here on, id is set in the failing branch after the
                                        // check instead of before it, as in the outer lookups.
                                        id = R.id.top_bar;
                                    } else {
                                        id = R.id.tip_text;
                                    }
                                } else {
                                    id = R.id.input_layout;
                                }
                            } else {
                                id = R.id.reason_edit_text;
                            }
                        } else {
                            id = R.id.feedback_image;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message carries the
        // complete resource name of the missing id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
