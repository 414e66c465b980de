package com.velritec.pdf.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Web fonts of the online editor kept in the app's cache folder: a font request is answered from the file
 * saved under the font's name; a font not yet saved is fetched once and saved. Null lets the WebView load it.
 */
public class FontCache {
    public static WebResourceResponse getCache(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.contains("/")) {
            return null;
        }
        String mime;
        if (name.endsWith(".woff2")) {
            mime = "font/woff2";
        } else if (name.endsWith(".woff")) {
            mime = "font/woff";
        } else if (name.endsWith(".ttf")) {
            mime = "font/ttf";
        } else if (name.endsWith(".otf")) {
            mime = "font/otf";
        } else {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), "webfonts"), name);
        if (!file.isFile() && !download(url, file)) {
            return null;
        }
        try {
            return new WebResourceResponse(mime, null, new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }
}
