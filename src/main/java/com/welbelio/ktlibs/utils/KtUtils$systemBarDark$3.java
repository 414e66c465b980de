package com.welbelio.ktlibs.utils;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.priratra.globallibs.business.DecorViewHelper;

import systembar.SystemBarsApi21;
import systembar.SystemBarsApi26;
import systembar.SystemBarsApi30;
import systembar.SystemBarsApi35;

import barcontrol.SystemBarController;

/**
 * Passes true for both bars to the dialog's own window, on every start of the observed owner.
 */
public final class KtUtils$systemBarDark$3 implements DefaultLifecycleObserver {
    public final DialogFragment dialogFragment;

    public KtUtils$systemBarDark$3(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // getDialog is null when the fragment shows no dialog; nothing is changed then.
        Dialog dialog = this.dialogFragment.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                DecorViewHelper decorViewHelper = new DecorViewHelper(decorView);
                // Same level choice as systemBarDark$2. For example, SDK 28 uses SystemBarsApi26,
                // and SDK 21 to 25 falls through to SystemBarsApi21.
                SystemBarController controller = Build.VERSION.SDK_INT >= 35 ? (SystemBarController) new SystemBarsApi35(window, decorViewHelper) : Build.VERSION.SDK_INT >= 30 ? (SystemBarController) new SystemBarsApi30(window, decorViewHelper) : Build.VERSION.SDK_INT >= 26 ? (SystemBarController) new SystemBarsApi26(window, decorViewHelper) : (SystemBarController) new SystemBarsApi21(window, decorViewHelper);
                controller.setStatusBarDark(true);
                controller.setNavigationBarDark(true);
            }
        }
    }
}
