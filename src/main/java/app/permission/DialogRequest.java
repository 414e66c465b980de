package app.permission;

/**
 * Told the outcome of PermissionHelper.requestStoragePermission: true when every asked permission
 * is granted, false when one is refused. The request result (CameraCaptureBuilder,
 * FilePickerDialog) answers the one kept in PermissionHelper.pendingCallback.
 */
public interface DialogRequest {
    void onResult(boolean granted);
}
