/*
 * Adapts several callback shapes (confirm, result, failure, permission and list) to one suspended
 * coroutine, and each entry point resumes completer with a value derived from its input. kind
 * picks how success and failure are read. Kind 1 deals in booleans: admin status on success, false
 * on failure. Any other kind expects a JSON object and resumes with its non-empty result string,
 * or shows the error and resumes with a CancellationException failure. A Kotlin continuation can
 * be resumed only once, so one callback per instance should fire.
 */
package app.files;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

import app.account.AccountManager;
import app.base.BaseDialogFragment;
import app.callbacks.ConfirmCallback;
import app.callbacks.FailureCallback;
import app.callbacks.ResultListener;
import app.dialogs.FilePickerDialog;
import config.AppContext;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class CompleterCallback implements FailureCallback, ResultListener, ConfirmCallback
{
    public final int kind;
    public final Continuation completer;

    public CompleterCallback(final Continuation completer, final int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    /**
     * Defaults kind to 0, the JSON reading.
     */
    public CompleterCallback(final Continuation completer) {
        this(completer, 0);
    }

    /** A server result handed on (AccountFlowHandler kind 4): read like onSuccess. */
    @Override
    public void onResult(final Object o) {
        onSuccess(o);
    }

    @Override
    public void onError(final Object o) {
        // Routed to onFailure, so error handling follows kind.
        onFailure(o);
    }

    /** The membership dialog ends with the purchase done: resumes like onConfirm. */
    public void finish() {
        onConfirm();
    }

    public void onGranted(final ArrayList list, final boolean b) {
        // Permission granted: resumes with the passed flag and ignores the list.
        final Boolean s = b;
        this.completer.resumeWith(s);
    }

    @Override
    public void onSuccess(final Object o) {
        switch (this.kind) {
            case 1: {
                final Boolean boolean1 = (Boolean)o;
                // Kind 1 ignores the success payload and resumes with the account's current admin
                // status.
                final Boolean value = AccountManager.getInstance().isAdminMember();
                this.completer.resumeWith((Object)value);
                break;
            }
            default: {
                final JSONObject jsonObject = (JSONObject)o;
                String string;
                if (jsonObject != null) {
                    // optString returns an empty string for a missing key, so an absent or empty
                    // result falls through to onFailure with a generic message.
                    string = jsonObject.optString("result");
                }
                else {
                    string = null;
                }
                if (string != null) {
                    if (string.length() != 0) {
                        this.completer.resumeWith((Object)string);
                        break;
                    }
                }
                this.onFailure(AppContext.context.getString(2131820944));
                break;
            }
        }
    }

    public void onDenied(final ArrayList list) {
        // Permission denied: resumes with false whatever the list holds.
        final Boolean value = false;
        this.completer.resumeWith((Object)value);
    }

    @Override
    public void onFailure(final Object o) {
        switch (this.kind) {
            case 1: {
                this.completer.resumeWith((Object)(Boolean)false);
                break;
            }
            default: {
                // Shows o as an error first; the caller then throws CancellationException at its
                // suspension point.
                FileExporter.showError(o);
                final Object value = ResultKt.createFailure((Throwable)new CancellationException());
                this.completer.resumeWith(value);
                break;
            }
        }
    }

    public void completeWithList(final ArrayList list) {
        // Closes any open file picker and clears its static handle before resuming.
        final BaseDialogFragment instance = FilePickerDialog.instance;
        if (instance != null) {
            instance.dismiss();
            FilePickerDialog.instance = null;
        }
        final Continuation completer = this.completer;
        // A null list resumes with an empty list, so the caller never receives null.
        if (list == null) {
            completer.resumeWith((Object)Collections.emptyList());
        }
        else {
            completer.resumeWith((Object)list);
        }
    }

    @Override
    public void onConfirm() {
        final Boolean value = true;
        this.completer.resumeWith((Object)value);
    }

    @Override
    public void onCancel() {
        final Boolean value = false;
        this.completer.resumeWith((Object)value);
    }
}
