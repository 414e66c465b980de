package api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.os.Handler;
import android.os.Looper;

import app.account.AccountManager;
import app.callbacks.ResultListener;
import app.callbacks.UploadCallback;
import app.core.dispatch.TaggedHandler;
import app.data.OssConfig;
import app.data.UpdateConfig;
import com.priratra.globallibs.business.OfficeEditorMgr;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IExecListener;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import logging.Logger2;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.UrlDownloader;
import config.AppContext;
import util.DateUtils;

/**
 * The app's account-side client: the legal pages (user agreement, privacy policy) opened in the
 * browser, in the app's language if one is set, and the answer to the start-up config request
 * (kind 24), which goes on to the handler that loads the account.
 */
public final class ApiClient implements UploadCallback {
    private static ApiClient instance;

    public final Object owner;
    /** The callback that the config answer goes to (a ResultListener). */
    public final Object handler;
    public final int kind;

    public ApiClient(Object owner, Object handler, int kind, boolean flag) {
        this.owner = owner;
        this.handler = handler;
        this.kind = kind;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(null, null, 0, false);
        }
        return instance;
    }

    public void openUserAgreement(Activity activity) {
        openPage(activity, DateUtils.getLocalizedValue(AppContext.userAgreementUrls));
    }

    public void openPrivacyPolicy(Activity activity) {
        openPage(activity, DateUtils.getLocalizedValue(AppContext.privacyUrls));
    }

    private static void openPage(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The config arrived (an UpdateConfig): the account is loaded next. */
    public void onResult(Object config) {
        if (config instanceof UpdateConfig) ossConfig = ((UpdateConfig) config).ossConfig;
        ((ResultListener) handler).onResult(config);
    }

    public void onError(String message) {
        ((ResultListener) handler).onError(message);
    }

    /** Where uploads go: the object store settings of the last start-up config, or null before it came. */
    public static OssConfig ossConfig;

    /** The editor's action (e.g. "edit") that an upload's URL is opened with, when owner is the editor manager. */
    public String action;

    /**
     * An upload's end handed on to handler (a ResultListener): with owner the editor manager, the
     * address of the editor page for the uploaded file and action; else the file's URL; or the error.
     */
    public ApiClient(Object owner, String action, Object handler) {
        this(owner, handler, 0, false);
        this.action = action;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess(String url) {
        if (owner instanceof OfficeEditorMgr) {
            ((OfficeEditorMgr) owner).getEditorUrl(url, action, new IExecListener<String>() {
                @Override
                public void onSuccess(String editorUrl) {
                    ((ResultListener) handler).onResult(editorUrl);
                }

                @Override
                public void onFailure(Object reason) {
                    onError(reason);
                }
            });
            return;
        }
        ((ResultListener) handler).onResult(url);
    }

    @Override
    public void onError(Object error) {
        ((ResultListener) handler).onError(error);
    }

    /** Uploads the file to be opened in the editor; callback gets the stored file's URL. */
    public void uploadForEdit(FileInfo info, UploadCallback callback) {
        submitFile(info, callback);
    }

    /**
     * Uploads the file to the object store: the request is signed by the backend
     * (/user/OSSUploadSign), then PUT to the bucket; callback gets the file's public URL, on the
     * main thread.
     */
    public void submitFile(FileInfo info, UploadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OssConfig config = ossConfig;
        if (config == null || info == null || info.fileUri == null) {
            callback.onError("upload is not available");
            return;
        }
        new Thread(() -> {
            try {
                // The object keeps the file's extension, which the task service reads the type from
                String name = info.fullName != null ? info.fullName : info.fileName != null ? info.fileName : "file";
                String folder = System.currentTimeMillis() + "/";
                String key = config.keyPrefix + "/" + folder + TaggedHandler.percentEncode(name);
                String contentType = info.mimeType != null ? info.mimeType : "application/octet-stream";
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                String date = format.format(new Date());
                String signature = AccountManager.requestOssUploadSign(
                        "PUT\n\n" + contentType + "\n" + date + "\n/" + config.bucket + "/" + key).signature;
                if (signature == null) {
                    main.post(() -> callback.onError("upload not signed"));
                    return;
                }
                byte[] body;
                try (InputStream input = AppContext.context.getContentResolver().openInputStream(info.fileUri)) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
                    body = out.toByteArray();
                }
                String endpoint = config.endpoint.startsWith("http") ? config.endpoint : "https://" + config.endpoint;
                Request request = new Request.Builder()
                        .url(TaggedHandler.backendUrl(endpoint + "/" + config.bucket + "/" + key))
                        .header("Authorization", signature).header("Date", date)
                        .put(RequestBody.create(body, MediaType.parse(contentType))).build();
                try (Response response = UrlDownloader.httpClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        String message = "upload failed: " + response.code();
                        main.post(() -> callback.onError(message));
                        return;
                    }
                }
                String url = config.domain + config.keyPrefix + "/" + folder + TaggedHandler.percentEncode(name);
                main.post(() -> {
                    callback.onProgress(1f);
                    callback.onSuccess(url);
                });
            } catch (Exception e) {
                Logger2.error(e);
                main.post(() -> callback.onError(e.getLocalizedMessage()));
            }
        }).start();
    }
}
