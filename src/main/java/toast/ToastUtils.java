package toast;

import android.widget.Toast;

import config.AppContext;

/**
 * Short toasts of the library screens, shown with the application context; a new toast replaces
 * the one still showing.
 */
public final class ToastUtils {
    public static Toast lastToast;

    public static void show(int resId) {
        show(AppContext.context.getString(resId));
    }

    public static void show(String text) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showInfo(int resId) {
        show(resId);
    }

    /** The message of resId, followed by the error's own text when there is one. */
    public static void showError(int resId, Object error) {
        String text = AppContext.context.getString(resId);
        if (error != null) {
            text = text + ": " + error;
        }
        show(text);
    }
}
