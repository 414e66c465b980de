package app.editor;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ResultListener;
import app.dialog.ProgressDialogHelper;

/**
 * Shows the shared progress dialog with the given message while an editor download runs; when it
 * ends, on the main thread, the dialog goes and the result is handed to callback. Every caller
 * passes kind 2 (a download with a progress dialog).
 */
public final class ProgressTask implements ResultListener {
    public final Activity activity;
    public final ResultListener callback;
    public final int kind;

    public ProgressTask(Activity activity, int messageId, ResultListener callback, int kind) {
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
        activity.runOnUiThread(() -> {
            ProgressDialogHelper.show((FragmentActivity) activity);
            TextView text = ProgressDialogHelper.dialog.findViewById(2131231592);
            if (text != null) {
                text.setText(activity.getString(messageId));
            }
        });
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(() -> {
            ProgressDialogHelper.dismissProgress();
            callback.onResult(result);
        });
    }

    @Override
    public void onError(Object error) {
        activity.runOnUiThread(() -> {
            ProgressDialogHelper.dismissProgress();
            callback.onError(error);
        });
    }
}
