/*
 * Sends HTTP requests on one shared OkHttpClient and reports the results through callbacks. It
 * also offers a helper that closes a stream and logs any failure.
 */
package util;

import app.callbacks.ResultListener;

import callbacks.ResultCallback;

import app.fonts.Type1FontParser;

import app.core.dispatch.TaggedHandler;

import logging.Logger2;


import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class UrlDownloader {
    public static final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    public static void downloadFile(ResultListener cb, File outputFile, String fileUrl) {
        Logger2.info("downloadFile : " + fileUrl);
        // A rejected URL reports null at once, on the calling thread. Any string starting with
        // "http" passes, which includes https.
        if ((AppUtils.isEmpty(fileUrl) || !fileUrl.startsWith("http"))) {
            cb.onResult(null);
            return;
        }
        Request req = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(fileUrl);
            req = builder.build();
        } catch (IllegalArgumentException e) {
            Logger2.error(e);
        }

        if (req == null) {
            cb.onResult(null);
            return;
        }

        OkHttpClient client = httpClient;
        // enqueue returns at once, and the handler gets the response on an OkHttp worker thread.
        client.newCall(req).enqueue(new Type1FontParser(cb, outputFile, 9, false));
    }

    // Requests the given URL and passes the response to the callback
    public static void getUrlText(String url, final ResultCallback cb) {
        Logger2.info("getURLTxt:" + url);

        Request.Builder builder = new Request.Builder();
        // The URL is not checked here, so a malformed URL throws IllegalArgumentException to the
        // caller instead of reaching the callback.
        builder.url(url);
        Request request = builder.build();
        OkHttpClient client = httpClient;
        client.newCall(request).enqueue(new TaggedHandler(14, cb));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.error(e);
        }
    }
}
