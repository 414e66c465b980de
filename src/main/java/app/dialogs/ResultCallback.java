/*
 * Permission result handler for the file picker. A denial completes the CompleterCallback with a
 * null list. A grant passes all four values through Logger2.runInBackground to ShowDialogTask,
 * which opens a FilePickerDialog.
 */
package app.dialogs;

import androidx.fragment.app.FragmentActivity;
import app.files.CompleterCallback;
import logging.Logger2;
import app.permission.PermissionCallback;

public final class ResultCallback implements PermissionCallback {
    public final CompleterCallback dialog;
    public final FragmentActivity activity;
    public final int code;
    public final int[] grantResults;
    public final int flags;

    public ResultCallback(int i, int i2, CompleterCallback completerCallback, FragmentActivity appActivity, int[] iArr) {
        this.dialog = completerCallback;
        this.activity = appActivity;
        this.code = i;
        this.grantResults = iArr;
        this.flags = i2;
    }

    @Override
    public final void onResult(boolean z) {
        if (!z) {
            CompleterCallback completerCallback = this.dialog;
            // The null list is the only signal the caller gets that permission was refused, and no
            // dialog is shown.
            completerCallback.completeWithList(null);
            return;
        }
        Logger2.runInBackground(new ShowDialogTask(this.code, this.flags, this.dialog, this.activity, this.grantResults));
    }
}
