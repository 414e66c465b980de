/*
 * Creates the task channel in the constructor and builds ongoing notifications on it. Construct a
 * NotificationHelper before calling build, because build reads the helper's context and relies on
 * the channel already existing on API 26 and up.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the notifications of the background task service on the app's task channel.
 */
public final class NotificationHelper {
    public static final String CHANNEL_ID = "tasks";

    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions the compat builder ignores the
        // channel id. Low importance keeps these notifications silent.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Tasks", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static Notification build(NotificationHelper helper, String title, String content) {
        // An icon of 0 means the app declares none, so the platform's sync icon is used instead.
        int icon = helper.context.getApplicationInfo().icon;
        // Ongoing keeps the user from swiping the task notification away while it runs.
        return new NotificationCompat.Builder(helper.context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .build();
    }
}
