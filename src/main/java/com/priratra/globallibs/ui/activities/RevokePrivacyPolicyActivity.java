/*
 * Shows the screen where the user withdraws privacy consent, with a title and message built around
 * Logger2.getAppName() and RevokeClickListener instances on the back and confirm buttons. open
 * stores the class to restart in a static field before starting the screen, so the value is shared
 * by the whole process and each call overwrites the last one. onCreate finds each required view,
 * builds a RevokePrivacyPolicyActivityBinding and throws a NullPointerException naming the first
 * view that is absent.
 */
package com.priratra.globallibs.ui.activities;

import base.BaseActivity;

import logging.Logger2;

import com.priratra.globallibs.databinding.RevokePrivacyPolicyActivityBinding;

import uisupport.RevokeClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

import util.AppUtils;

public class RevokePrivacyPolicyActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    public RevokePrivacyPolicyActivityBinding binding;
    /** The activity the app restarts at once the consent is withdrawn; null for the launcher. */
    public static Class<?> restartActivity;

    /** Opens the screen; restartActivity is started again after the consent is withdrawn. */
    public static void open(Context context, Class<?> restartActivity) {
        // The field is set before startActivity, so it already holds the new value by the time
        // this screen is created.
        RevokePrivacyPolicyActivity.restartActivity = restartActivity;
        context.startActivity(new Intent(context, RevokePrivacyPolicyActivity.class));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.revoke_privacy_policy_activity, null, false);
        // 记录缺失的视图 ID，用于异常信息
        int id = R.id.back;
        // id is moved to each view just before its lookup, so a failure leaves it naming the
        // missing view; with no confirm view, for example, the message names R.id.confirm.
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (backButton != null) {
            id = R.id.status_bar;
            View topBar = ViewBindings.findChildViewById(view, R.id.status_bar);
            if (topBar != null) {
                id = R.id.message;
                TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
                if (messageView != null) {
                    id = R.id.confirm;
                    TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, R.id.confirm);
                    if (confirmButton != null) {
                        id = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (titleView != null) {
                            // The root is cast only after all five children have been found.
                            LinearLayout root = (LinearLayout) view;
                            binding = new RevokePrivacyPolicyActivityBinding(root, backButton, topBar, messageView, confirmButton, titleView);
                            setContentView(root);
                            // The colour is passed as an #AARRGGBB string, with the alpha part
                            // fully opaque.
                            initStatusBarWithColor(true, binding.topBar, "#FFFFFFFF");
                            // Both texts are built at run time from the app name, so they follow
                            // whatever Logger2.getAppName() returns.
                            binding.titleView.setText("您即将撤回对" + Logger2.getAppName() + "隐私政策的同意");
                            binding.messageView.setText("如果您撤回对" + Logger2.getAppName()
                                    + "隐私政策的同意，则视为您不同意我们继续向您提供服务。我们将会删除您的登录信息和其他缓存内容。");
                            binding.backButton.setOnClickListener(new RevokeClickListener(this, 0));
                            binding.confirmButton.setOnClickListener(new RevokeClickListener(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
