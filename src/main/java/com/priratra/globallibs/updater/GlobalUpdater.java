/*
 * Shows an update offer through one shared instance: callers take the object from getInstance and
 * may call goUpdate from any thread, since goUpdate posts the dialog to the activity's UI thread.
 */
package com.priratra.globallibs.updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a newer version: a dialog with the change log whose confirm button opens the download address in the
 * system's viewer.
 */
public class GlobalUpdater {
    private static GlobalUpdater instance;

    /**
     * The instance is made on the first call, and synchronized keeps two threads from each making
     * one.
     */
    public static synchronized GlobalUpdater getInstance() {
        if (instance == null) {
            instance = new GlobalUpdater();
        }
        return instance;
    }

    public void goUpdate(Activity activity, String apkUrl, String changeLog, String channel) {
        activity.runOnUiThread(() -> {
            // An activity that is finishing can no longer show a dialog, so the offer is dropped.
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(changeLog)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                        } catch (ActivityNotFoundException e) {
                            // If no app can open the address, the dialog just closes.
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
    }
}
