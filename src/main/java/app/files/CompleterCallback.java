package app.files;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import H3.BaseDialogFragment;
import Q3.ConfirmCallback;
import Q3.ResultCallback;
import X3.FilePickerDialog;
import Y5.AccountManager;
import Z1.CoroutineUtil;
import k5.ErrorResult;
import app.coroutines.CancellableContinuation;
import o3.ResultListener;

/**
 * Turns callback results into a resume of one suspended continuation. Kind 1 reports booleans;
 * other kinds report a string or a failure.
 */
public final class CompleterCallback implements ResultCallback, ResultListener, ConfirmCallback
{
    public final int kind;
    public final CancellableContinuation completer;

    public CompleterCallback(final CancellableContinuation completer, final int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void onGranted(final ArrayList list, final boolean b) {
        // Resumes with the granted flag; the list is ignored.
        final Boolean s = b;
        this.completer.resume(s);
    }

    @Override
    public void onSuccess(final Object o) {
        switch (this.kind) {
            case 1: {
                final Boolean boolean1 = (Boolean)o;
                // Kind 1 ignores the incoming boolean and resumes with the account's current
                // admin-member status.
                final Boolean value = AccountManager.getInstance().isAdminMember();
                this.completer.resume((Object)value);
                break;
            }
            default: {
                final JSONObject jsonObject = (JSONObject)o;
                String string;
                if (jsonObject != null) {
                    string = jsonObject.optString("result");
                }
                else {
                    string = null;
                }
                // optString gives an empty string for a missing key. A null object or an empty
                // result is routed to onFailure with a string resource id.
                if (string != null) {
                    if (string.length() != 0) {
                        this.completer.resume((Object)string);
                        break;
                    }
                }
                this.onFailure(2131820944);
                break;
            }
        }
    }

    @Override
    public void onDenied(final ArrayList list) {
        final Boolean value = false;
        this.completer.resume((Object)value);
    }

    @Override
    public void onFailure(final Object o) {
        switch (this.kind) {
            case 1: {
                this.completer.resume((Object)(Boolean)false);
                break;
            }
            default: {
                // Other kinds show the error first, then resume with the failure built from a new
                // CancellationException.
                FileExporter.showError(o);
                final ErrorResult value = CoroutineUtil.createFailure((Throwable)new CancellationException());
                this.completer.resume(value);
                break;
            }
        }
    }

    /**
     * Dismisses and clears the shared picker dialog first. A null list resumes with an empty list,
     * never null.
     */
    public void onFilesSelected(final ArrayList list) {
        final BaseDialogFragment instance = FilePickerDialog.instance;
        if (instance != null) {
            instance.dismiss();
            FilePickerDialog.instance = null;
        }
        final CancellableContinuation completer = this.completer;
        if (list == null) {
            completer.resume((Object)Collections.emptyList());
        }
        else {
            completer.resume((Object)list);
        }
    }

    @Override
    public void onConfirm() {
        // Confirm resumes with true and cancel with false, for any kind.
        final Boolean value = true;
        this.completer.resume((Object)value);
    }

    @Override
    public void onCancel() {
        final Boolean value = false;
        this.completer.resume((Object)value);
    }
}
