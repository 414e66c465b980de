package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Whether the permissions a screen needs have all been granted already, so that it can go on or
 * tell the user what is missing.
 */
public final class PermissionRationale {
    private PermissionRationale() {
    }

    /** True when every permission in the list is granted; an empty list counts as granted. */
    public static boolean hasAll(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
