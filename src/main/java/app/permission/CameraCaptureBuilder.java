/*
 * Runs after a permission result. It closes PermissionHelper's explanatory dialog and, for the two
 * storage request codes, settles its pending callback by rereading the live state of the requested
 * permissions, reporting true or false and then clearing the callback.
 */
package app.permission;

import config.AppContext;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

/**
 * Resolves a permission result: the pending storage-permission callback learns whether all the
 * requested permissions are now granted.
 */
public final class CameraCaptureBuilder implements Runnable {
    public final Object source;
    public final int code;
    public final Object payload;

    public CameraCaptureBuilder(FragmentActivity activity, int requestCode, String[] permission, int[] grantResults) {
        this.source = activity;
        this.code = requestCode;
        this.payload = permission;
    }

    @Override
    public void run() {
        // The dialog closes for every request code, even codes that leave the callback pending.
        if (PermissionHelper.pendingDialog != null) {
            PermissionHelper.pendingDialog.close();
            PermissionHelper.pendingDialog = null;
        }
        if (PermissionHelper.pendingCallback != null) {
            int requestCode = this.code;
            if (requestCode == 21290 || requestCode == 21289) {
                boolean allGranted = true;
                // Below SDK 23 permissions are granted at install, so the result stays true.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] requested = (String[]) this.payload;
                    int index = 0;
                    while (true) {
                        if (index >= requested.length) {
                            break;
                        }
                        // A non-zero result means not granted, and the loop stops at the first
                        // such permission.
                        if (AppContext.context.checkSelfPermission(requested[index]) != 0) {
                            allGranted = false;
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                if (!allGranted) {
                    PermissionHelper.pendingCallback.onResult(false);
                    // The rationale names only the first requested permission, whichever one
                    // failed.
                    PermissionHelper.showPermissionRationale((FragmentActivity) this.source, ((String[]) this.payload)[0]);
                } else {
                    PermissionHelper.pendingCallback.onResult(true);
                }
                // Cleared so a later result cannot report to the same callback again.
                PermissionHelper.pendingCallback = null;
            }
        }
    }

}
