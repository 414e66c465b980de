/*
 * Asks for picture-reading and storage-writing permissions and reports each answer to a one-method
 * listener. A permission already granted answers at once; otherwise the listener waits in a table
 * keyed by request code until the activity passes its result to onRequestPermissionsResult, which
 * removes and calls it. All-files access on Android 11 and later is instead asked on a settings
 * page and answered from the activity's lifecycle when the user comes back.
 */
package com.priratra.globallibs.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Runtime permissions of the library. A request's answer comes back through the activity's
 * onRequestPermissionsResult, which hands it on here.
 */
public class PermissionTool {
    public interface IPermissionListener {
        void onResult(boolean granted);
    }

    public static final int REQUEST_ALBUM = 0x7101;

    /**
     * Listeners awaiting an answer, by request code; a second request under the same code before
     * the first is answered replaces the earlier listener, which then never hears back.
     */
    private static final SparseArray<IPermissionListener> pending = new SparseArray<>();

    /**
     * Android 13 (API 33) split media access, so from there the picture permission is
     * READ_MEDIA_IMAGES; earlier versions read pictures through READ_EXTERNAL_STORAGE.
     */
    static String albumPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void requestAlbum(Activity activity, IPermissionListener listener) {
        String permission = albumPermission();
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(true);
            return;
        }
        pending.put(REQUEST_ALBUM, listener);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_ALBUM);
    }

    public static boolean hasManageStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On Android 11 and later this opens the system's all-files-access page for the app and
     * answers when the activity comes back from it; before that it asks for storage write access.
     */
    public static void requestManageStorage(Activity activity, IPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // The settings page is opened first and the observer added after; the cast below needs
            // an activity that is a LifecycleOwner, such as an AppCompatActivity, or it throws
            // ClassCastException.
            activity.startActivity(intent);
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                boolean left;

                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    // The observer is first brought up to the current state; the answer waits
                    // for the return from the settings page.
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        left = true;
                    } else if (event == Lifecycle.Event.ON_RESUME && left) {
                        owner.getLifecycle().removeObserver(this);
                        listener.onResult(Environment.isExternalStorageManager());
                    }
                }
            });
            return;
        }
        // Request code REQUEST_ALBUM + 1 (0x7102) keeps this answer apart from the album request
        // in the same table.
        pending.put(REQUEST_ALBUM + 1, listener);
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ALBUM + 1);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        IPermissionListener listener = pending.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the call, so a listener that asks again under the same code keeps its new
        // entry.
        pending.remove(requestCode);
        // Starting from length > 0 makes an empty result, which the system gives when the request
        // is interrupted, count as refused; for results {GRANTED, DENIED} the loop ends false.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        listener.onResult(granted);
    }
}
