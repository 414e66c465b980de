/*
 * Storage permission flow shared through static state. requestStoragePermission answers the
 * callback at once when access already exists, or when a permission was denied before and the
 * system will no longer ask, in which case a rationale dialog is shown. Otherwise it parks the
 * callback in pendingCallback, shows an explanatory dialog and asks the system under code 21290,
 * which CameraCaptureBuilder later resolves. Only one request can be pending; a new one replaces
 * the stored callback and dialog.
 */
package app.permission;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import config.AppContext;

import app.storage.KeyValueStore;

import app.steps.StartupStep;

import app.dialogs.ConfirmDialogFragment;
import app.dialogs.MessageDialogFragment;
import app.files.SettingsIntentAction;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import logging.Logger2;

public abstract class PermissionHelper {
    public static PermissionCallback pendingCallback;
    public static MessageDialogFragment pendingDialog;

    public static final String[] LEGACY_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] MEDIA_IMAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    public static void requestStoragePermission(FragmentActivity activity, String[] permissions,
                                                PermissionCallback callback) {
        // Below SDK 23 there are no runtime permissions, so the answer is always true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onResult(true);
            return;
        }
        // From SDK 30, all-files access is enough on its own; without it the flow falls through to
        // checking the given permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+: MANAGE_EXTERNAL_STORAGE
            if (Environment.isExternalStorageManager()) {
                callback.onResult(true);
                return;
            }
        } else {
            boolean hasPermission =
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                callback.onResult(true);
                return;
            }
        }
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = true;
            // Every given permission must be granted, and an empty array counts as granted.
            for (int i = 0; i < permissions.length; i++) {
                if (AppContext.context.checkSelfPermission(permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }

        if (hasPermission) {
            callback.onResult(true);
            return;
        }

        String permissionsDenied = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the system would show a rationale, the permission was denied once, so that
            // denial is recorded in the store. No rationale plus a recorded denial is taken as
            // permanent and ends the loop. A permission never asked has neither, so the request
            // goes ahead.
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                if (activity.shouldShowRequestPermissionRationale(perm)) {
                    SharedPreferences.Editor e = KeyValueStore.edit();
                    e.putBoolean(perm, true);
                    e.commit();
                } else {
                    boolean isDeniedFlag = KeyValueStore.prefs().getBoolean(perm, false);
                    if (isDeniedFlag) {
                        permissionsDenied = perm;
                        break;
                    }
                }
            }
        }

        if (!permissionsDenied.isEmpty()) {
            showPermissionRationale(activity, permissionsDenied);
            callback.onResult(false);
            return;
        }

        // Stored before the dialog and the request so the result handling can find it.
        pendingCallback = callback;
        String pn = StartupStep.instance.messages[0];

        // The explanatory dialog closes any previous one and uses the first startup message as its
        // body.
        if (!Logger2.isDialogSuppressed()) {
            if (pendingDialog != null) pendingDialog.close();
            pendingDialog = MessageDialogFragment.newInstance(
                    "\u5b58\u50a8\u6743\u9650", pn);
            pendingDialog.showOn(activity);
        }

        // The system request is issued even when the dialog is suppressed, under the storage
        // request code that CameraCaptureBuilder answers.
        ActivityCompat.requestPermissions(activity, permissions, 21290);
    }

    public static void showPermissionRationale(FragmentActivity activity,
                                               String permission) {
        String permissionName = "";
        String appName = Logger2.getAppName();
        // The message is a string resource formatted with the app name twice. Images and video
        // share one resource, and any other permission leaves the message empty.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName =
                        AppContext.context.getString(2131821674, appName, appName);
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
                permissionName =
                        AppContext.context.getString(2131821669, appName, appName);
                break;
            case Manifest.permission.READ_MEDIA_AUDIO:
                permissionName =
                        AppContext.context.getString(2131821668, appName, appName);
                break;
            case Manifest.permission.READ_MEDIA_VIDEO:
                permissionName =
                        AppContext.context.getString(2131821669, appName, appName);
                break;
            case Manifest.permission.CAMERA:
                permissionName =
                        AppContext.context.getString(2131821670, appName, appName);
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionName =
                        AppContext.context.getString(2131821673, appName, appName);
                break;
        }

        // Confirming runs the SettingsIntentAction. The dialog can be cancelled, has no title, and
        // turns on its first, second and fourth options.
        SettingsIntentAction settingsAction = new SettingsIntentAction(activity, 1);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment(0);
        dialog.callback = settingsAction;
        dialog.setCancelable(true);
        dialog.showSecond = true;
        dialog.showFirst = true;
        dialog.titleText = null;
        dialog.showFourth = true;
        dialog.messageText = permissionName;
        dialog.showOn(activity);
    }

}
