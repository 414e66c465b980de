/*
 * Shows a privacy screen with the app's name and launcher icon, four tappable views wired to
 * PrivacyClickListener indices 0 to 3, and a single-column list filled by PrivacyAdapter. Pressing
 * back closes the task and ends the process.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import base.BaseActivity;

import handlers.PrivacyAdapter;
import app.ui2.PrivacyClickListener;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


import helpers.LocaleHelper;

public class PrivacyActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;

    @Override
    public final void attachBaseContext(Context context) {
        // Resources on this screen resolve in the locale LocaleHelper chooses.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    public final void onBackPressed() {
        // The base call finishes this activity, finishAffinity finishes the other activities of
        // the task below it, and System.exit(0) then ends the process.
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(2131427378);

        findViewById(2131231024)
                .setOnClickListener(new PrivacyClickListener(this, 0));

        findViewById(2131230806)
                .setOnClickListener(new PrivacyClickListener(this, 1));

        findViewById(2131231511)
                .setOnClickListener(new PrivacyClickListener(this, 2));

        findViewById(2131231864)
                .setOnClickListener(new PrivacyClickListener(this, 3));

        TextView textView = (TextView) findViewById(2131231847);
        ImageView imageView = (ImageView) findViewById(2131231196);

        // The name comes from Logger2, and the icon is the one declared in the application info.
        textView.setText(Logger2.getAppName());
        imageView.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));

        // A span count of 1 in vertical orientation gives one plain vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView mRecycleView = (RecyclerView) findViewById(2131231757);
        this.recyclerView = mRecycleView;
        mRecycleView.setLayoutManager(layoutManager);

        // The adapter is built with 0 and is the only data source set on the list.
        PrivacyAdapter privacyAdapter = new PrivacyAdapter(0);
        this.recyclerView.setAdapter(privacyAdapter);
    }
}
