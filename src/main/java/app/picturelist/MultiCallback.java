/*
 * Serves as several callback and mapping interfaces at once, and the integer kind chosen at
 * construction decides each method's answer. onSuccess and onConfirm dismiss the loading dialog
 * for kind 0 and log the account out for any other kind. onFailure logs out for every kind. apply
 * maps its input by kind to a fixed Boolean, to whether a list contains TRUE, or to null.
 * shouldHandle is true only for kind 10.
 */
package app.picturelist;

import android.hardware.camera2.TotalCaptureResult;

import androidx.arch.core.util.Function;

import app.account.AccountManager;
import app.callbacks.ConfirmCallback;
import app.callbacks.FailureCallback;
import app.dialogs.LoadingDialog;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.List;

/** Callback implementing several interfaces; {@code kind} selects the behaviour. */
public final class MultiCallback implements FailureCallback, ConfirmCallback, OSSProgressCallback, Function {

    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    private final void handleIgnored(Object value) {
    }

    private final void handleDropped(Object value) {
    }

    @Override
    public void onSuccess(Object value) {
        switch (this.kind) {
            case 0:
                // For kind 0 the value must be a Boolean or null, or the cast throws; its content
                // does not change the outcome.
                Boolean result = (Boolean) value;
                LoadingDialog.dismissLater();
                break;
            default:
                // Every kind except 0 logs the current account out on success.
                AccountManager.getInstance().logout();
        }

    }

    @Override
    public Object apply(Object value) {
        Object mapped;
        switch (this.kind) {
            // Each case casts its input first, so a value of the wrong type throws
            // ClassCastException even where the result is a constant.
            case 13:
                Void v = (Void) value;
                mapped = Boolean.TRUE;
                break;
            case 14:
                TotalCaptureResult captureResult = (TotalCaptureResult) value;
                mapped = null;
                break;
            case 16:
                List results = (List) value;
                // For example, [FALSE, TRUE] maps to true, while an empty list or [FALSE] maps to
                // false.
                mapped = results.contains(Boolean.TRUE);
                break;
            case 18:
                TotalCaptureResult focusResult = (TotalCaptureResult) value;
                mapped = Boolean.FALSE;
                break;
            case 19:
                TotalCaptureResult flashResult = (TotalCaptureResult) value;
                mapped = Boolean.FALSE;
                break;
            case 22:
                List items = (List) value;
                mapped = null;
                break;
            default:
                // Kinds with no case of their own, such as 0 or 10, expect a List (or null) and
                // map it to null.
                List list = (List) value;
                mapped = null;
        }

        return mapped;
    }

    public void accept(Object value) {
        int kind = this.kind;
    }

    @Override
    public void onFailure(Object error) {
        // Logs out whatever the kind, unlike onSuccess, where kind 0 only dismisses the dialog.
        AccountManager.getInstance().logout();
    }

    /** A confirmed dialog answers like a result: kind 0 dismisses the loading dialog, others log out. */
    @Override
    public void onConfirm() {
        onSuccess(null);
    }

    public boolean shouldHandle() {
        boolean handle;
        switch (this.kind) {
            case 10:
                handle = true;
                break;
            default:
                handle = false;
        }

        return handle;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
    }

    public MultiCallback(int kind, Object unused) {
        this.kind = kind;
    }
}
