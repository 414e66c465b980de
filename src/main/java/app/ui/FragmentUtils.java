package app.ui;

import android.app.Activity;
import android.app.Dialog;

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
}
