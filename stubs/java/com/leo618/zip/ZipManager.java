// Stand-in for the zip helper library (com.leo618.zip.ZipManager), which no package registry here
// serves. zip really writes the files into one zip archive with java.util.zip, on a worker thread,
// and reports start, progress in percent and the outcome to the callback from that thread.
package com.leo618.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipManager {

    /** Each file goes in at the top of the archive under its own name. */
    public static void zip(List<File> files, String zipPath, IZipCallback callback) {
        final List<File> list = new ArrayList<>(files);
        new Thread(() -> {
            if (callback != null) {
                callback.onStart();
            }
            boolean success = true;
            byte[] buffer = new byte[8192];
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
                for (int i = 0; i < list.size(); i++) {
                    File file = list.get(i);
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                    if (callback != null) {
                        callback.onProgress((i + 1) * 100 / list.size());
                    }
                }
            } catch (IOException e) {
                Log.e("ZipManager", "zip " + zipPath + " failed", e);
                success = false;
            }
            if (callback != null) {
                callback.onFinish(success);
            }
        }, "ZipManager").start();
    }
}
