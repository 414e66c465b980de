package com.obtevel.ocrlibs_kt.ui.activity;

import insets.ViewInsetsListener;

import android.os.Bundle;
import android.view.View;

import edgetoedge.EdgeToEdgeHelper;

import compat.CompatActivity;

import java.util.WeakHashMap;

import viewcompat.ViewCompatHelper;
import viewcompat.ViewTagsHolder;

public final class TestActivity extends CompatActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets content draw behind the system bars, and the listener set below then
        // receives the window insets for that one view.
        EdgeToEdgeHelper.enable(this);
        setContentView(2131427381);
        View view = findViewById(2131231286);
        ViewInsetsListener insetsListener = new ViewInsetsListener(23);
        WeakHashMap viewMap = ViewTagsHolder.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(view, insetsListener);
    }
}
