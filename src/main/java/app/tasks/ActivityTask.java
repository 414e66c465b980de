package app.tasks;

import android.app.Activity;

/** Runs on an activity's UI thread: kind 9 ends the editor screen once its editor has closed. */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 9 && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
