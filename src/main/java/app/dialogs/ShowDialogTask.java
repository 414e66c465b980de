/*
 * Runnable queued by ResultCallback once permission is granted. It builds a FilePickerDialog from
 * the carried values, publishes it as FilePickerDialog.instance and shows it on the stored
 * activity.
 */
package app.dialogs;

import androidx.fragment.app.FragmentActivity;
import app.files.CompleterCallback;

public final class ShowDialogTask implements Runnable {
    public final FragmentActivity activity;
    public final int code;
    public final int[] grantResults;
    public final int flags;
    public final CompleterCallback dialog;

    public ShowDialogTask(int i, int i2, CompleterCallback completerCallback, FragmentActivity appActivity, int[] iArr) {
        this.activity = appActivity;
        this.code = i;
        this.grantResults = iArr;
        this.flags = i2;
        this.dialog = completerCallback;
    }

    @Override
    public final void run() {
        FilePickerDialog filePickerDialog = new FilePickerDialog();
        // pendingRequest and recentDays start at -1, and the remaining fields are copied across:
        // code becomes pickerMode, grantResults becomes pickTypes and flags becomes maxSelection.
        filePickerDialog.pendingRequest = -1;
        filePickerDialog.recentDays = -1;
        filePickerDialog.pickerMode = this.code;
        filePickerDialog.pickTypes = this.grantResults;
        filePickerDialog.activity = this.activity;
        filePickerDialog.maxSelection = this.flags;
        FilePickerDialog.instance = filePickerDialog;
        filePickerDialog.callback = this.dialog;
        filePickerDialog.show(this.activity);
    }
}
