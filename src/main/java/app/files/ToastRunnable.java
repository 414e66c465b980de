/*
 * When run, shows a toast for a string resource with the given duration and stores it in
 * FileExporter.currentToast, replacing the previous value.
 */
package app.files;

import android.widget.Toast;

import config.AppContext;

public final class ToastRunnable implements Runnable {
    public final int duration;
    public final int messageResId;

    /**
     * The first argument is the resource id and the second is the duration.
     */
    public ToastRunnable(int i, int i2) {
        this.messageResId = i;
        this.duration = i2;
    }

    @Override
    public final void run() {
        Toast makeText = Toast.makeText(AppContext.context, this.messageResId, this.duration);
        makeText.show();
        FileExporter.currentToast = makeText;
    }
}
