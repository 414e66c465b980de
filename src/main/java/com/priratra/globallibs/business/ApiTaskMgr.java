/*
 * Uploads a picture or document off the main thread, then starts a server task on the uploaded
 * URL. getInstance creates one shared instance on first use. The four public methods only choose a
 * task type and, for conversions, the target format, then call runTask. runTask reads and uploads
 * the file on a new thread, then posts either the failure or the task request to the main thread.
 * AttachmentUploader also uses upload, and MainService also uses readBytes.
 */
package com.priratra.globallibs.business;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.account.AccountManager;
import app.callbacks.ResultListener;
import app.core.dispatch.TaggedHandler;
import app.server.TaskClient;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.listener.IGetDataListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Server tasks on a picture or document: the file is uploaded to the object store with a signature
 * that the server issues, then the task runs on the server's task service; its result JSON
 * ({code, result}) goes to the listener on the main thread.
 */
public final class ApiTaskMgr {
    public static ApiTaskMgr instance;

    public static ApiTaskMgr getInstance() {
        if (instance == null) {
            instance = new ApiTaskMgr();
        }
        return instance;
    }

    /** Youdao OCR: result is the JSON text of {Result: {regions}}. */
    public void yd_ocr(Uri fileUri, IGetDataListener<JSONObject> listener) {
        runTask("ocr", fileUri, new HashMap<>(), listener);
    }

    public void textin_ocr(Uri fileUri, IGetDataListener<JSONObject> listener) {
        runTask("ocr", fileUri, new HashMap<>(), listener);
    }

    public void textin_wordRestore(Uri fileUri, IGetDataListener<JSONObject> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to", "docx");
        runTask("convert", fileUri, params, listener);
    }

    public void textin_excelRestore(Uri fileUri, IGetDataListener<JSONObject> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to", "xlsx");
        runTask("convert", fileUri, params, listener);
    }

    /**
     * params is changed in place, since the uploaded URL is added under "url". A read or upload
     * failure reaches onFailure as the exception's message, while a task-service error is passed
     * on as it is.
     */
    void runTask(String taskType, Uri fileUri, HashMap<String, Object> params, IGetDataListener<JSONObject> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String url;
            try {
                url = upload(fileUri);
            } catch (IOException e) {
                main.post(() -> listener.onFailure(e.getMessage()));
                return;
            }
            params.put("url", url);
            // TaskClient is called on the main thread, and its result is cast to JSONObject before
            // it reaches onSuccess.
            main.post(() -> TaskClient.getInstance().requestTask(taskType, params, new ResultListener() {
                @Override
                public void onResult(Object result) {
                    listener.onSuccess((JSONObject) result);
                }

                @Override
                public void onError(Object error) {
                    listener.onFailure(error);
                }
            }));
        }).start();
    }

    /** Puts the file into the object store (blocking) and returns its URL. */
    String upload(Uri fileUri) throws IOException {
        byte[] bytes = readBytes(fileUri);
        String name = fileUri.getLastPathSegment();
        // The extension comes from the last path segment only when a dot follows at least one
        // character, so scan.png gives .png. A name like .hidden, or one with no dot, gives .jpg.
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        // The millisecond time keeps keys apart between uploads.
        String key = "upload/task_" + System.currentTimeMillis() + ext;
        String type = "application/octet-stream";
        // The date is formatted in GMT with the US locale, so day and month names are English
        // whatever the device locale. The same string goes into both the signed text and the Date
        // header, so the two must match.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The signed text is the method, an empty line, the content type, the date and the
        // resource path, one per line. A null signature stops the upload.
        String signature = AccountManager.requestOssUploadSign("PUT\n\n" + type + "\n" + date + "\n/appdocs/" + key).signature;
        if (signature == null) {
            throw new IOException("upload not signed");
        }
        String url = TaggedHandler.backendUrl("https://oss.example/appdocs/" + key);
        Request request = new Request.Builder().url(url).header("Authorization", signature).header("Date", date)
                .put(RequestBody.create(bytes, MediaType.parse(type))).build();
        // This is the OkHttp client held by the app's signed-request handler.
        OkHttpClient client = (OkHttpClient) ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).payload;
        // The response is closed after the status check, and any unsuccessful code becomes an
        // IOException.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
        }
        return url;
    }

    /**
     * Reads the whole content into memory in 8 KB chunks. openInputStream can return null, which
     * is turned into an IOException.
     */
    static byte[] readBytes(Uri uri) throws IOException {
        try (InputStream in = config.AppContext.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream, and it also stops on 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
