/*
 * Routes the launcher screen through a chain of FailureCallback steps built on
 * AccountManager.whenReady. Steps 0 and 1 each register a new LauncherCallback for the next step
 * on the same activity. The final step picks between GuideActivity and MainActivity using
 * Logger2.shouldShowGuide and a "notFirst" flag in KeyValueStore. The flag is set the first time
 * the guide is shown through this path.
 */
package app.pdf.task;

import android.content.Intent;
import android.content.SharedPreferences;

import app.account.AccountManager;
import app.callbacks.FailureCallback;
import logging.Logger2;
import app.storage.KeyValueStore;

import com.velritec.pdf.ui.activity.GuideActivity;
import com.velritec.pdf.ui.activity.LauncherActivity;
import com.velritec.pdf.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Launch chain: steps 0 and 1 wait on the account manager once more, the last step opens
// the guide on first start (or when requested) and the main screen otherwise.
public final class LauncherCallback implements FailureCallback {
    /**
     * Selects the branch in onSuccess: 0 queues step 1, 1 queues step 2, and any other value
     * routes to the next screen right away.
     */
    public final int actionType;
    public final LauncherActivity activity;

    public LauncherCallback(LauncherActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    private final void onLaunchStep(Object result) {
    }

    private final void onLaunchCheck(Object result) {
    }

    private final void onLaunchDone(Object result) {
    }

    @Override
    public final void onSuccess(Object result) {
        LauncherActivity activity = this.activity;
        switch (actionType) {
            case 0: {
                int defaultIndex = LauncherActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "");
                // No routing happens here; control reaches the routing branch only through a
                // callback with a step other than 0 or 1.
                AccountManager.getInstance().whenReady(new LauncherCallback(activity, 1));
                return;
            }

            case 1: {
                int defaultIndex = LauncherActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "");
                AccountManager.getInstance().whenReady(new LauncherCallback(activity, 2));
                return;
            }

            default: {
                int defaultIndex = LauncherActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "");
                // The guide check comes before the first-start flag, so when it returns true the
                // guide opens and the flag is neither read nor written.
                if (Logger2.shouldShowGuide()) {
                    activity.startActivity(new Intent(activity, GuideActivity.class));
                    activity.finish();
                } else {
                    // A missing key reads as false, so a fresh store takes the else branch and
                    // shows the guide once.
                    if (KeyValueStore.getPrefs().getBoolean("notFirst", false)) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    } else {
                        SharedPreferences.Editor edit = KeyValueStore.edit();
                        edit.putBoolean("notFirst", true);
                        // commit writes synchronously, so the flag is stored before the guide
                        // starts, and the next launch goes to MainActivity unless shouldShowGuide
                        // returns true.
                        edit.commit();
                        activity.startActivity(new Intent(activity, GuideActivity.class));
                    }

                    // Both the MainActivity and GuideActivity routes finish the launcher after
                    // starting their screen, like the guide branch above.
                    activity.finish();
                }

                return;
            }
        }
    }

    @Override
    public final void onFailure(Object error) {
        int actionType = this.actionType;
    }
}
