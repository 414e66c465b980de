/*
 * Non-cancelable progress dialog that shows a label with a percentage derived from the time
 * elapsed since startTimeMs; the value rises toward a random cap and never reaches 100. Once the
 * timeout passes, it either reveals a close button or, for a non-zero closeMode, replaces itself
 * with an InfoDialogFragment carrying that mode's message. An Analytics event subscribed in
 * onCreateView restarts the clock through ProgressStartListener.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.callbacks.ConfirmCallback;
import app.capture.ProgressRunnable;
import analytics.Analytics;
import logging.Logger2;
import app.picturelist.DispatchClickListener;
import app.res.StringResources;
import app.ui.FragmentUtils;

public class LoadingProgressDialog extends BaseDialogFragment {
    /**
     * onCreate replaces this with a random cap between 90 and 98, so 93 applies only before
     * onCreate runs.
     */
    public int maxPercent = 93;
    public int labelRes;
    public long startTimeMs;
    public ImageButton closeButton;
    public TextView progressText;
    public View rootView;
    public int closeMode;
    /** Told with onCancel when the user gives up waiting. */
    public ConfirmCallback dialogCallback;

    public final int durationMs = 5600;
    public final int timeoutMs = 40000;

    public static void cancelAndNotify(LoadingProgressDialog dialog) {
        dialog.dismissSafely();
        ConfirmCallback callback = dialog.dialogCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * If the dialog is already showing, it keeps its first callback; the new callback is dropped
     * and nothing is shown again.
     */
    public final void show(Activity activity, ConfirmCallback callback) {
        if (isAdded() && getDialog() != null && getDialog().isShowing()) {
            return;
        }
        this.dialogCallback = callback;
        showOn(activity);
    }

    public final void showCloseOrReport() {
        // closeMode 0, the default, only reveals the close button and leaves the dialog up for the
        // user to close.
        if (closeMode == 0) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            super.dismissSafely();
            Activity activity = requireActivity();
            int mode = this.closeMode;
            if (!FragmentUtils.isActivityInvalid(activity)) {
                InfoDialogFragment infoDialogFragment = new InfoDialogFragment(3);
                infoDialogFragment.titleText = null;
                infoDialogFragment.messageText = StringResources.getMessage(mode);
                infoDialogFragment.show(activity);
            }
        }
    }

    // Refreshes the shown percentage every 500 ms until the timeout has passed.
    public final void updateProgress() {
        if (!isAdded() || getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        long elapsedTime = System.currentTimeMillis() - startTimeMs;
        // Example: 2800 ms elapsed gives 2800 / 5600 * 100 = 50%. By 5600 ms at the latest the
        // value is held at maxPercent, and anything under 1%, such as the first tick at 0 ms,
        // shows as 1%.
        int percent = (int) (((float) elapsedTime / durationMs) * 100);
        if (percent > maxPercent) {
            percent = maxPercent;
        }
        if (percent < 1) {
            percent = 1;
        }
        String message = FragmentUtils.getStringRes(labelRes) + ": " + percent + "%";
        Logger2.log(message);
        try {
            if (progressText != null) {
                progressText.setText(message);
            }
            // Past 40000 ms the close-or-report step runs, and the refresh chain ends there
            // because the repost below needs elapsedTime under the timeout.
            if (elapsedTime > timeoutMs) {
                showCloseOrReport();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        if (elapsedTime < timeoutMs) {
            Logger2.postDelayed(500, new ProgressRunnable(17, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131887248);
        setCancelable(false);
        // 90 plus a random value in [0, 9) truncates to a whole number from 90 to 98, so the cap
        // differs between dialogs.
        maxPercent = (int) (90.0d + (Math.random() * 9.0d));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131427408, (ViewGroup) null);
        this.progressText = (TextView) this.rootView.findViewById(2131231621);
        this.closeButton = (ImageButton) this.rootView.findViewById(2131230926);
        this.progressText.setText(FragmentUtils.getStringRes(labelRes) + ": 1%");
        this.closeButton.setOnClickListener(new DispatchClickListener(8, this));
        Analytics.getInstance().on(23003, new ProgressStartListener(this));
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.startTimeMs = System.currentTimeMillis();
        // Starting the clock in onStart rather than onCreate measures time from when the dialog
        // starts, and each onStart resets it.
        updateProgress();
    }
}
