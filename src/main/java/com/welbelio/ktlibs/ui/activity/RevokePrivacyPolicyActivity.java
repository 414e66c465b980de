/*
 * Inflates a layout and looks up four child views in turn, and shows the screen only if every one
 * is found. The title and message text both include the name returned by Logger2.getAppName(). The
 * back and confirm buttons each get a RevokeClickListener built from this activity and a different
 * index, 0 and 1. The base context is wrapped by LocaleHelper before creation.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;

import base.BaseActivity;

import uisupport.RevokeClickListener;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import helpers.LocaleHelper;

public class RevokePrivacyPolicyActivity extends BaseActivity {

    /**
     * Set to 0 in the static block. It is the index given to the back button's listener, while the
     * confirm button's listener gets 1.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The activity's base context is whatever LocaleHelper.wrap returns for the incoming
        // context.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null parent and attachToRoot false, the inflated view stays detached. It becomes
        // the content view only after all four lookups succeed.
        View view = getLayoutInflater().inflate(2131427380, null, false);
        // Tracks the view id being looked up so a missing one can be reported
        int id = 2131230842;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, 2131230842);
        // The lookups are nested so that id always holds the first id that was not found. Any miss
        // skips to the throw at the end.
        if (backButton != null) {
            id = 2131230950;
            TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, 2131230950);
            if (confirmButton != null) {
                id = 2131231334;
                TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131231334);
                if (messageView != null) {
                    id = 2131231766;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231766);
                    if (titleView != null) {
                        // This cast requires the layout's root to be a LinearLayout.
                        LinearLayout root = (LinearLayout) view;
                        setContentView(root);

                        titleView.setText("您即将撤回对" + Logger2.getAppName() + "隐私政策的同意");
                        messageView.setText("如果您撤回对" + Logger2.getAppName() + "隐私政策的同意，则视为您不同意我们继续向您提供服务。我们将会删除您的登录信息和其他缓存内容。");
                        backButton.setOnClickListener(new RevokeClickListener(this, DEFAULT_INDEX));
                        confirmButton.setOnClickListener(new RevokeClickListener(this, 1));
                        return;
                    }
                }
            }
        }
        // Example: if the confirm lookup fails, id is still 2131230950, so the exception message
        // names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
