package app.dialogs;

/** Told once whether a list finished loading (onComplete) or why it failed (onFailed). */
public interface DialogResultCallback {
    void onComplete(Boolean done);

    void onFailed(Object error);
}
