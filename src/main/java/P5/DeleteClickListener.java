package P5;

import android.view.View;

import app.capture.ClickAction;
import app.core.dispatch.TaggedHandler;
import app.dialogs.ConfirmDialog;

import com.welbelio.ktlibs.ui.activity.DeleteAccountActivity;

import toast.ToastUtils;

/** The other build's delete-account buttons: 0 back, 1 confirm (the backend cancels the account once the dialog is confirmed). */
public final class DeleteClickListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;
    public final int mode;

    public DeleteClickListener(DeleteAccountActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.finish();
            return;
        }
        // where the confirm field shows, the deletion waits until something is typed in it
        if (activity.binding.confirmInput.getVisibility() == View.VISIBLE
                && activity.binding.confirmInput.getText().toString().isEmpty()) {
            ToastUtils.show(activity.binding.inputLabel.getText().toString());
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog();
        DeleteAccountActivity.activeDialog = dialog;
        dialog.show(activity, new TaggedHandler(21, new ClickAction(11, activity)));
    }
}
