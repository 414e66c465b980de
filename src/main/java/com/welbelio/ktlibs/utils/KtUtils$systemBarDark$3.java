/*
 * Forces light-appearance status and navigation bars, meaning dark icons, on a DialogFragment's
 * own dialog window whenever the observed owner starts.
 */
package com.welbelio.ktlibs.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwner;

public final class KtUtils$systemBarDark$3 implements DefaultLifecycleObserver {
    public final DialogFragment dialogFragment;

    public KtUtils$systemBarDark$3(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // getDialog() returns null before the dialog is created or when the fragment is not shown
        // as a dialog, and the step is skipped then. The dialog has a window separate from the
        // activity's, so it is styled on its own.
        Dialog dialog = this.dialogFragment.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
                controller.setAppearanceLightStatusBars(true);
                controller.setAppearanceLightNavigationBars(true);
            }
        }
    }
}
