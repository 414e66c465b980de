// Stand-in for the file picker library's storage-access helper (droidninja.filepicker.utils.FilePickerPermission,
// from a fork no package registry here serves). The stand-in picker is the system document picker,
// which reaches every storage root by itself, so the access is there as soon as the platform can
// show that picker (API 19 and up). Where it can't, the request opens the system's folder-access
// screen, and onActivityResult keeps the grant and answers true for that request alone.
package droidninja.filepicker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

public class FilePickerPermission {
    private static final int REQUEST_ROOT_STORAGE = 2917;

    public static boolean hasRootStoragePermission(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void requestRootStoragePermission(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_ROOT_STORAGE);
        } catch (ActivityNotFoundException e) {
            // nothing can grant the access; the picker is not opened
        }
    }

    /** True when this result answers requestRootStoragePermission. */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ROOT_STORAGE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            activity.getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return true;
    }
}
