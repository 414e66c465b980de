package com.priratra.globallibs.business;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.core.dispatch.TaggedHandler;

import callbacks.ResultCallback;

import com.priratra.globallibs.listener.IGetDataListener;

import config.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The server side of the online Office editor: the signed viewer and editor addresses, the
 * editor's upload address (preloader and editor), the upload of a document to it and the editor
 * page's address for an uploaded file. Requests go through the app's signed-request client.
 */
public final class MainService {
    public static MainService instance;

    public static MainService getInstance() {
        if (instance == null) {
            instance = new MainService();
        }
        return instance;
    }

    /** The signed-in user's id, 0 when signed out (the uid is kept in the credential's errorCode). */
    public int getUID() {
        return AppContext.credential.errorCode;
    }

    public String getEditURL(String id) {
        return officeURL("edit", id);
    }

    public String getViewURL(String id) {
        return officeURL("view", id);
    }

    String officeURL(String action, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("fileid", id);
        TaggedHandler.addCommonParams(params);
        return TaggedHandler.backendUrl("https://api.example/app_" + AppContext.appKey + "/office/GoViewer?"
                + TaggedHandler.buildQueryString(params));
    }

    /** Asks the server where documents are uploaded for the editor: {preloader, editor}. */
    public void getEditorUploadURL(IGetDataListener<JSONObject> listener) {
        TaggedHandler client = (TaggedHandler) AccountFlowHandler.getNetworkInstance().target;
        client.sendSignedRequest("/office/EditorUploadURL", new HashMap<>(), new ResultCallback() {
            @Override
            public void onValue(Object value) {
                JSONObject json = (JSONObject) value;
                JSONObject data = json.optJSONObject("data");
                listener.onSuccess(data != null ? data : json);
            }

            @Override
            public void onError(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Uploads the document at fileId (a path, a content URI or an uploaded copy's URL) to the editor's upload address; the
     * answer ({fileID, url}) goes to the listener on the main thread.
     */
    public void editorUploadFile(String uploader, String fileId, String uid, String action, IGetDataListener<JSONObject> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        byte[] bytes;
        String name;
        RequestBody body;
        if (fileId.startsWith("http")) {
            // A copy already uploaded (the viewer hands its URL): the editor's server fetches it.
            body = new okhttp3.FormBody.Builder().add("uid", uid).add("action", action).add("url", fileId).build();
        } else {
        try {
            Uri uri = fileId.startsWith("content:") || fileId.startsWith("file:") ? Uri.parse(fileId) : Uri.fromFile(new File(fileId));
            name = uri.getLastPathSegment();
            bytes = ApiTaskMgr.readBytes(uri);
        } catch (IOException e) {
            listener.onFailure(e.getMessage());
            return;
        }
        body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid)
                .addFormDataPart("action", action)
                .addFormDataPart("file", name, RequestBody.create(bytes, MediaType.parse("application/octet-stream")))
                .build();
        }
        Request request = new Request.Builder().url(TaggedHandler.backendUrl(uploader)).post(body).build();
        OkHttpClient client = (OkHttpClient) ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).payload;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    main.post(() -> listener.onSuccess(json));
                } catch (Exception e) {
                    main.post(() -> listener.onFailure(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The editor page for an uploaded file. */
    public String getEditorURL(String url, String id, String action, String uid, boolean enableCopy) {
        return url + (url.contains("?") ? "&" : "?") + "fileID=" + Uri.encode(id) + "&action=" + Uri.encode(action)
                + "&uid=" + Uri.encode(uid) + "&copy=" + (enableCopy ? 1 : 0);
    }
}
