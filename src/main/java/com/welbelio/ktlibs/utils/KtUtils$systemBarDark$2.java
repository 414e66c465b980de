/*
 * Reapplies the system bar icon appearance to the window of a fragment's activity each time the
 * observed owner resumes. Both flags go straight to setAppearanceLightStatusBars and
 * setAppearanceLightNavigationBars, where true asks for dark icons suited to a light bar. Nothing
 * happens while the fragment has no activity or the activity has no window.
 */
package com.welbelio.ktlibs.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwner;

public final class KtUtils$systemBarDark$2 implements DefaultLifecycleObserver {
    public final Fragment fragment;
    public final boolean statusBarDark;
    public final boolean navigationBarDark;

    public KtUtils$systemBarDark$2(Fragment fragment, boolean statusBarDark, boolean navigationBarDark) {
        this.fragment = fragment;
        this.statusBarDark = statusBarDark;
        this.navigationBarDark = navigationBarDark;
    }

    /**
     * Runs on every resume rather than once, so the appearance is set again each time the owner
     * returns to the foreground.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
                controller.setAppearanceLightStatusBars(this.statusBarDark);
                controller.setAppearanceLightNavigationBars(this.navigationBarDark);
            }
        }
    }
}
