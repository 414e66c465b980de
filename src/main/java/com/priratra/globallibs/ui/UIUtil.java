/*
 * Small activity helpers: a check before touching an activity that may be gone, and a
 * filing-number line that opens the filing site.
 */
package com.priratra.globallibs.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public class UIUtil {

    public static boolean isDestoryed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Shows the ICP filing number; a tap opens the filing site. */
    public static void initBeian(Activity activity, TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        // The listener holds the activity; startActivity throws when no app can open the address,
        // and the catch absorbs that.
        view.setOnClickListener(v -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
            } catch (Exception e) {
                // no browser
            }
        });
    }
}
