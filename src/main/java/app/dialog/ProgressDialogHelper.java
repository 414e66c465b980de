/*
 * Shows one app-wide, non-cancelable loading dialog. Its progress bar climbs by one each second
 * and can be pushed forward by updateProgress. All state is static and shared, and handler posts
 * to the main thread, where the ProgressRunnable ticks run. show builds the dialog and starts the
 * ticking. dismissProgress, called directly or when the showing activity is destroyed, stops the
 * tick and resets the state.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import config.AppContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProgressDialogHelper {
    public static Dialog dialog;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static ProgressRunnable progressTask;
    public static ProgressRunnable updateTask;
    /**
     * Never lowered by updateProgress, and reset to 0 only in dismissProgress.
     */
    public static int progress;

    public static void dismissProgress() {
        // dismiss loading dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        // remove task
        if (progressTask != null) {
            // Removes the self-reposting tick, which would otherwise keep running after the dialog
            // is gone.
            handler.removeCallbacks(progressTask);
        }
        dialog = null;
        progressTask = null;
        progress = 0;
    }

    public static void updateProgress(int progressValue) {
        // Max keeps progress from going backwards: at 40, updateProgress(25) leaves 40 and
        // updateProgress(55) makes it 55.
        progress = Math.max(progress, progressValue);
        if (updateTask != null) {
            // Posted rather than run directly, so the bar is updated on the main thread whichever
            // thread calls in.
            handler.post(updateTask);
        }
    }

    public static void show(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // if loading dialog already exists, return
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        Dialog processDialog = new Dialog(activity);

        // set layout
        Window window = processDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131034112);
        }
        // Window features must be requested before setContentView, so this order matters.
        processDialog.requestWindowFeature(1);
        processDialog.setContentView(2131427409);
        processDialog.setCancelable(false);

        // set loading message
        TextView loadingText = processDialog.findViewById(2131231592);
        if (loadingText != null) {
            loadingText.setText(AppContext.context.getString(2131821352) + "...");
        }

        // get progress bar and start task
        ProgressBar progressBar = processDialog.findViewById(2131231427);
        progressTask = new ProgressRunnable(progressBar, 0);
        handler.post(progressTask);

        // update task
        updateTask = new ProgressRunnable(progressBar, 1);

        // save loading dialog
        dialog = processDialog;
        processDialog.show();

        // register observer for lifecycle: the shared dialog goes with its activity
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                // The identity check stops a destroyed activity from closing a newer dialog
                // created by a later call to show.
                if (event == Lifecycle.Event.ON_DESTROY && dialog == processDialog) {
                    dismissProgress();
                }
            }
        });
    }
}
