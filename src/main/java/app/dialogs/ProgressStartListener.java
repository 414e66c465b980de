/*
 * Listener that LoadingProgressDialog registers for an Analytics event. Each event resets the
 * dialog's start time to now and refreshes it at once, so the shown percentage drops back to 1%
 * and climbs again.
 */
package app.dialogs;

import app.core.dispatch.TaggedHandler;
import app.events.LogoutListener;

public final class ProgressStartListener implements LogoutListener {
    public final LoadingProgressDialog owner;

    public ProgressStartListener(LoadingProgressDialog loadingProgressDialog) {
        this.owner = loadingProgressDialog;
    }

    @Override
    public final void onLogout(TaggedHandler taggedHandler) {
        LoadingProgressDialog loadingProgressDialog = this.owner;
        loadingProgressDialog.startTimeMs = System.currentTimeMillis();
        loadingProgressDialog.updateProgress();
    }
}
