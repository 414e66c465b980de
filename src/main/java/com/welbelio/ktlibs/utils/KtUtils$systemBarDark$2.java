package com.welbelio.ktlibs.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.priratra.globallibs.business.DecorViewHelper;

import systembar.SystemBarsApi21;
import systembar.SystemBarsApi26;
import systembar.SystemBarsApi30;
import systembar.SystemBarsApi35;

import barcontrol.SystemBarController;

/**
 * Reapplies the requested status and navigation bar appearance on every resume, so it holds after
 * returning to the fragment.
 */
public final class KtUtils$systemBarDark$2 implements DefaultLifecycleObserver {
    public final Fragment fragment;
    public final boolean statusBarDark;
    public final boolean navigationBarDark;

    public KtUtils$systemBarDark$2(Fragment fragment, boolean statusBarDark, boolean navigationBarDark) {
        this.fragment = fragment;
        this.statusBarDark = statusBarDark;
        this.navigationBarDark = navigationBarDark;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Activity activity = this.fragment.getActivity();
        // Does nothing while the fragment is detached or the activity has no window.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                DecorViewHelper decorViewHelper = new DecorViewHelper(decorView);
                // Picks the controller for the highest level the device meets: 35+, 30–34, 26–29,
                // or else the API 21 one. For example, SDK 33 uses SystemBarsApi30.
                SystemBarController controller = Build.VERSION.SDK_INT >= 35 ? (SystemBarController) new SystemBarsApi35(window, decorViewHelper) : Build.VERSION.SDK_INT >= 30 ? (SystemBarController) new SystemBarsApi30(window, decorViewHelper) : Build.VERSION.SDK_INT >= 26 ? (SystemBarController) new SystemBarsApi26(window, decorViewHelper) : (SystemBarController) new SystemBarsApi21(window, decorViewHelper);
                controller.setStatusBarDark(this.statusBarDark);
                controller.setNavigationBarDark(this.navigationBarDark);
            }
        }
    }
}
