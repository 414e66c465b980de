/*
 * Shows the privacy consent screen: the app's name and icon, a one-column list filled by
 * PrivacyAdapter, and PrivacyClickListener instances for close, agree and the two document links.
 * Pressing back ends the whole app rather than just this screen.
 */
package com.priratra.globallibs.ui.activities;

import base.BaseActivity;

import logging.Logger2;

import handlers.PrivacyAdapter;
import app.ui2.PrivacyClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.R;

import util.AppUtils;

// 隐私政策
public class PrivacyActivity extends BaseActivity {
    /** Read by the screen's listeners before they act; holds no state. */
    public static int placeholder;
    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        applyInsets(findViewById(R.id.top_bar), true);
        // 关闭
        findViewById(R.id.close).setOnClickListener(new PrivacyClickListener(this, 0));
        // 同意
        findViewById(R.id.agree).setOnClickListener(new PrivacyClickListener(this, 1));
        // 隐私政策 (PrivacyClickListener 3 opens the privacy policy)
        findViewById(R.id.rule).setOnClickListener(new PrivacyClickListener(this, 3));
        // 用户协议 (PrivacyClickListener 2 opens the user agreement)
        findViewById(R.id.user).setOnClickListener(new PrivacyClickListener(this, 2));
        TextView appName = findViewById(R.id.app_name);
        ImageView icon = findViewById(R.id.icon);
        appName.setText(Logger2.getAppName());
        // loadIcon reads the icon declared for the application itself, so the screen shows the
        // app's own icon.
        icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        // 初始化RecyclerView
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // A StaggeredGridLayoutManager with a span count of 1 lays the items out as a single
        // vertical column.
        recyclerView = findViewById(R.id.main_recycle_view);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        PrivacyAdapter myAdapter = new PrivacyAdapter(0);
        recyclerView.setAdapter(myAdapter);
    }
}
