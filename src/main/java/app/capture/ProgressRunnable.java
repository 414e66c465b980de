package app.capture;

import app.dialogs.LoadingProgressDialog;

/**
 * One tick of the cloud-editor progress dialog: refreshes the shown percentage, which schedules
 * the next tick while the timeout has not passed. The only kind in use is 17.
 */
public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((LoadingProgressDialog) this.target).updateProgress();
    }
}
