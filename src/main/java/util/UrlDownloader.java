package util;

import app.account.HttpClientFactory;

import app.account.IoScheduler;

import app.account.HttpRequest;

import app.capture.EditActivityBinding;

import network.RequestTask;

import callback.ResultCallback;

import app.fonts.Type1FontParser;

import app.core.dispatch.TaggedHandler;

import logging.Logger2;


import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public abstract class UrlDownloader {
    /**
     * One client is shared by every request made through this class.
     */
    public static final IoScheduler httpClient = new IoScheduler(new HttpClientFactory());

    public static void downloadFile(ResultCallback cb, File outputFile, String fileUrl) {
        Logger2.info("downloadFile : " + fileUrl);
        // Only URLs starting with "http", which includes https, are requested; anything else,
        // including null or empty, reports null without a request.
        if ((AppUtils.isEmpty(fileUrl) || !fileUrl.startsWith("http"))) {
            cb.onResult(null);
            return;
        }
        HttpRequest req = null;
        try {
            EditActivityBinding builder = new EditActivityBinding(8);
            builder.setUrl(fileUrl);
            req = builder.build();
        } catch (IllegalArgumentException e) {
            Logger2.error(e);
        }

        if (req == null) {
            cb.onResult(null);
            return;
        }

        IoScheduler client = httpClient;
        (new RequestTask(client, req)).execute(new Type1FontParser(cb, outputFile, 9, false));
    }

    // Requests the given URL and passes the response to the callback
    public static void getUrlText(String url, final ResultCallback cb) {
        Logger2.info("getURLTxt:" + url);

        // Unlike downloadFile, the URL is not checked or guarded here.
        EditActivityBinding builder = new EditActivityBinding(8);
        builder.setUrl(url);
        HttpRequest request = builder.build();
        IoScheduler client = httpClient;
        (new RequestTask(client, request)).execute(new TaggedHandler(14, cb));
    }

    /**
     * Null is ignored, and a failing close is logged instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.error(e);
        }
    }
}
