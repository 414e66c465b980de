package helpers;

import android.widget.Toast;

import config.AppContext;

/** Short messages shown to the user as toasts. */
public final class Messages {
    public static final Messages instance = new Messages();

    private Messages() {
    }

    public static void show(Messages messages, String message) {
        // callers may be on a worker thread (the PDF export); a toast is shown on the main thread
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show());
    }

    public static void show(int messageId) {
        Toast.makeText(AppContext.context, messageId, Toast.LENGTH_SHORT).show();
    }
}
