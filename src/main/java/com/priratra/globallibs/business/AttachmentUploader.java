package com.priratra.globallibs.business;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.FailureCallback;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the pictures attached to a feedback (params "files", a Uri[]) to the object store, one
 * after another off the main thread, then tells callback onSuccess(TRUE) on the main thread; a
 * failed upload goes to onFailure instead. toJson then gives the text and the stored pictures'
 * URLs for the feedback request.
 */
public final class AttachmentUploader {
    public HashMap params;
    public FailureCallback callback;
    /** The URL each uploaded picture was stored under. */
    public final HashMap<Uri, String> uploaded = new HashMap<>();

    public static AttachmentUploader create() {
        return new AttachmentUploader();
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    public void start() {
        Uri[] files = (Uri[]) params.get("files");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (files != null) {
                    for (Uri uri : files) {
                        if (!uploaded.containsKey(uri)) {
                            uploaded.put(uri, ApiTaskMgr.getInstance().upload(uri));
                        }
                    }
                }
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e.getMessage()));
                return;
            }
            main.post(() -> callback.onSuccess(Boolean.TRUE));
        }).start();
    }

    /** {content, files: [url, ...]} in the order the pictures were attached. */
    public JSONObject toJson(HashMap params) {
        JSONObject json = new JSONObject();
        JSONArray urls = new JSONArray();
        Uri[] files = (Uri[]) params.get("files");
        if (files != null) {
            for (Uri uri : files) {
                urls.put(uploaded.get(uri));
            }
        }
        try {
            json.put("content", params.get("content"));
            json.put("files", urls);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
