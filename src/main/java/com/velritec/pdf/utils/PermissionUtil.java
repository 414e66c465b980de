/*
 * Checks through ContextCompat, without requesting anything, whether runtime permissions are
 * granted: either every entry in mPermissions, which holds only external-storage read, or the
 * camera.
 */
package com.velritec.pdf.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    // 所需的全部权限
    public String[] mPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public String cameraPermissions = Manifest.permission.CAMERA;

    /**
     * 判断是否已获得全部权限
     *
     * @param mContexts
     * @return 返回一个boolean类型的对象，true表示已获得，false表示缺少
     */
    public boolean hasAllPermissions(Context mContexts) {
        // An empty list returns false.
        boolean hasPermission = false;
        for (String permission : mPermissions) {
            // Returns at the first denied permission; with the single entry, the result is that
            // permission's status.
            if (ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * 判断是否已获得相机权限
     *
     * @param mContexts
     * @return 返回一个boolean类型的对象，true表示已获得，false表示缺少
     */
    public boolean hasCameraPermission(Context mContexts) {
        // Any result other than PERMISSION_DENIED, meaning PERMISSION_GRANTED, counts as held.
        return ContextCompat.checkSelfPermission(mContexts, cameraPermissions) !=
                PackageManager.PERMISSION_DENIED;

    }
}
