package app.request;

import androidx.fragment.app.FragmentActivity;

import app.files.CompleterCallback;

/** One call of FilePickerDialog.requestPicker, kept by PickerState until the user chooses how to pick. */
public final class PickerRequest {
    public final int mode;
    public final int maxCount;
    public final CompleterCallback callback;
    public final FragmentActivity activity;
    public final int[] types;

    public PickerRequest(int mode, int maxCount, CompleterCallback callback, FragmentActivity activity, int[] types) {
        this.mode = mode;
        this.maxCount = maxCount;
        this.callback = callback;
        this.activity = activity;
        this.types = types;
    }
}
