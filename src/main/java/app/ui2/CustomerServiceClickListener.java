/*
 * Dispatches clicks on the customer-service screen by mode. Modes 0 and 1 both open ChatActivity,
 * mode 2 opens FeedBackV2Activity, and mode 3 closes the screen. Any other mode logs an analytics
 * event, then posts a MultiPurposeRunnable of kind 0 built around the activity. The reads of
 * showOnlineService do not affect which branch runs.
 */
package app.ui2;

import analytics.Analytics;

import android.content.Intent;
import android.view.View;


import com.priratra.globallibs.ui.activities.ChatActivity;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;

import app.files.MultiPurposeRunnable;

public final class CustomerServiceClickListener implements View.OnClickListener {
    public final int mode;
    public final android.app.Activity activity;

    public CustomerServiceClickListener(android.app.Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        android.app.Activity activity = this.activity;
        switch (mode) {
            default: {
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                activity.getClass();
                Analytics.logEvent("\u70b9\u51fb\u4f7f\u7528\u8bf4\u660e");
                // runOnUiThread runs the runnable at once when called on the UI thread, where
                // click handlers run, and queues it otherwise.
                activity.runOnUiThread(new MultiPurposeRunnable(activity, 0));
                return;
            }
            case 0: {
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                activity.getClass();
                int chatPlaceholder = ChatActivity.placeholder;
                // Modes 0 and 1 run the same code, so two different buttons can lead to the same
                // chat screen.
                activity.startActivity(new Intent(activity, ChatActivity.class));
                return;
            }
            case 1: {
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                activity.getClass();
                int chatPlaceholder = ChatActivity.placeholder;
                activity.startActivity(new Intent(activity, ChatActivity.class));
                return;
            }
            case 2: {
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                activity.getClass();
                Intent intent = new Intent(activity, FeedBackV2Activity.class);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                boolean showOnline = CustomerServiceActivity.showOnlineService;
                activity.finish();
                return;
            }
        }
    }
}
