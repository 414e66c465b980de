package util;

import android.app.Activity;

/**
 * Tells whether an activity can still take UI work: late callbacks skip an activity that is
 * finishing or already destroyed.
 */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
