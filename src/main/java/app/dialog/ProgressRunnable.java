/*
 * A Runnable with two jobs. Action 0 advances the shared progress by one and reschedules the
 * shared progressTask one second later, so it keeps ticking until dismissProgress removes it. Any
 * other action only copies the shared progress into the bar.
 */
package app.dialog;

import android.widget.ProgressBar;

public final class ProgressRunnable implements Runnable {
    public final int action;
    public final ProgressBar progressBar;

    public ProgressRunnable(ProgressBar progressBar, int action) {
        this.action = action;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ProgressDialogHelper.progress += 1;
        this.progressBar.setProgress(ProgressDialogHelper.progress);
        ProgressDialogHelper.handler.postDelayed(ProgressDialogHelper.progressTask, 1000L);
                break;
            default:
                this.progressBar.setProgress(ProgressDialogHelper.progress);
                break;
        }
        
    }
}
