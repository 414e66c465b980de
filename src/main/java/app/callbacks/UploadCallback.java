package app.callbacks;

/** Follows a file upload: onProgress as it goes, then onSuccess with the stored file's URL or onError. */
public interface UploadCallback {
    void onProgress(float progress);

    void onSuccess(String url);

    void onError(Object error);
}
