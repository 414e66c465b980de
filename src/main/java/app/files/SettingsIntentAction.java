/*
 * On confirm, opens the system app-details settings screen for this app's package; both mode
 * branches build the same intent. Cancel does nothing in any mode, and the dialog listener's
 * cancel routes to it.
 */
package app.files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callbacks.ConfirmCallback;
import app.dialogs.ConfirmDialogListener;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;
public final class SettingsIntentAction implements ConfirmCallback, ConfirmDialogListener
{
    public final int mode;
    public final Activity context;

    public SettingsIntentAction(final Activity context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    private final void onPermissionAccepted() {
    }

    private final void onPermissionDenied() {
    }

    @Override
    public final void onConfirm() {
        switch (this.mode) {
            case 0: {
                final Context context = this.context;
                // Only mode 0 runs this null check, which is named after a captured variable.
                Intrinsics.checkNotNullParameter(context, "$activity");
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI with the app's package name and no fragment selects this app's
                // page in settings.
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
                // Started from an Activity, so the intent needs no new-task flag.
                context.startActivity(intent);
                break;
            }
            default: {
                final Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                final Context context2 = this.context;
                intent2.setData(Uri.fromParts("package", context2.getPackageName(), (String)null));
                context2.startActivity(intent2);
                break;
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (this.mode) {}
    }

    @Override
    public final void cancel() {
        // Forwards to onCancel, so both cancel paths behave alike.
        onCancel();
    }
}
