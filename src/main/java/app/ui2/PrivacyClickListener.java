/*
 * Handles clicks on the privacy screen by mode. Mode 0 ends the whole task and the process, and
 * mode 1 returns RESULT_OK and closes. Mode 2 and any other mode hand off to an ActivityLauncher
 * of kind 2 or 3, calling its onClick with a null view.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.launcher.ActivityLauncher;

import com.priratra.globallibs.ui.activities.PrivacyActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentActivity activity;

    public PrivacyClickListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (mode) {
            case 0: {
                int placeholder = PrivacyActivity.placeholder;
                // finishAffinity closes this activity and those below it in the same task, then
                // System.exit(0) ends the process, so nothing after it runs.
                activity.finishAffinity();
                System.exit(0);
                return;
            }
            case 1: {
                int placeholder = PrivacyActivity.placeholder;
                // -1 equals Activity.RESULT_OK, which the calling screen receives as its result.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            case 2: {
                int placeholder = PrivacyActivity.placeholder;
                activity.getClass();
                // onClick is called directly with null, so ActivityLauncher's kinds 2 and 3 must
                // work without a view argument.
                new ActivityLauncher(this.activity, 2).onClick(null);
                return;
            }
            default: {
                int placeholder = PrivacyActivity.placeholder;
                activity.getClass();
                new ActivityLauncher(this.activity, 3).onClick(null);
                return;
            }
        }
    }
}
