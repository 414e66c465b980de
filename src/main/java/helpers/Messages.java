package helpers;

import android.widget.Toast;

import config.AppContext;

/** Short messages shown to the user as toasts. */
public final class Messages {
    public static final Messages instance = new Messages();

    private Messages() {
    }

    public static void show(Messages messages, String message) {
        Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int messageId) {
        Toast.makeText(AppContext.context, messageId, Toast.LENGTH_SHORT).show();
    }
}
