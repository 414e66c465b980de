package app.permission;

/** Hears whether the storage permission that was asked for is now granted. */
public interface PermissionCallback {
    void onResult(boolean granted);
}
