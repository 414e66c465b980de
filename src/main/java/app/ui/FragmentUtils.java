package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.launcher.ActivityLauncher;

import config.AppContext;
import logging.Logger2;

/**
 * Small helpers for screens: whether an activity can still show UI, the app's strings, safe dialog
 * dismissal and error reports.
 */
public final class FragmentUtils {
    /** True when the activity is missing, finishing or destroyed, so no dialog may be shown on it. */
    public static boolean isInactive(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isInactive(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return isInactive(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isInactive(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isInactive(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInactive(activity);
    }

    public static String getString(int resId) {
        return AppContext.context.getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    /** Dismisses a dialog that is showing; a failure (its window already gone) is only logged. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public static void report(Throwable e) {
        Logger2.error(e);
    }

    /** When a guarded click (purchase, login) last went through; clicks within 3 s of it are dropped. */
    public static long lastClickTime;

    /** The membership terms line: underlined, and a tap opens the terms page. */
    public static void setupText(FragmentActivity activity, TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new ActivityLauncher(activity, 4));
    }

    /** The toolbar's back button goes back, as the system Back does. */
    public static void setupToolbar(FragmentActivity activity, View backButton) {
        backButton.setOnClickListener(v -> activity.getOnBackPressedDispatcher().onBackPressed());
    }
}
