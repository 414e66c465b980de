package com.priratra.globallibs.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.priratra.globallibs.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File helpers of the library: file descriptions from a path or Uri, temporary files, copies and
 * folders.
 */
public class FileUtil {

    public static FileInfo getFileInfo(String path) {
        return getFileInfo(Uri.fromFile(new File(path)));
    }

    public static FileInfo getFileInfo(Uri uri) {
        return getFileInfo(AppInfo.appContext != null ? AppInfo.appContext : config.AppContext.context, uri);
    }

    /**
     * Name, size and time come from the file itself for file Uris and from the content resolver
     * for the others.
     */
    public static FileInfo getFileInfo(Context context, Uri uri) {
        FileInfo info = new FileInfo();
        info.fileUri = uri;
        String name = null;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File f = new File(uri.getPath());
            name = f.getName();
            info.fileSize = f.length();
            info.mtime = f.lastModified() / 1000;
        } else {
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (n >= 0) {
                        name = c.getString(n);
                    }
                    int s = c.getColumnIndex(OpenableColumns.SIZE);
                    if (s >= 0 && !c.isNull(s)) {
                        info.fileSize = c.getLong(s);
                    }
                    int m = c.getColumnIndex("last_modified");
                    if (m >= 0 && !c.isNull(m)) {
                        info.mtime = c.getLong(m) / 1000;
                    }
                }
            } catch (Exception e) {
                // the name falls back to the last path segment below
            }
            info.mimeType = context.getContentResolver().getType(uri);
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        }
        info.fullName = name;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            info.fileName = name.substring(0, dot);
            info.fileExt = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        } else {
            info.fileName = name;
            // a folder's type is "unknown", the library's mark that ConvertBean reads for a document's results folder
            info.fileExt = "file".equals(uri.getScheme()) && new File(uri.getPath()).isDirectory() ? "unknown" : "";
        }
        if (info.mimeType == null && !info.fileExt.isEmpty()) {
            info.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(info.fileExt);
        }
        return info;
    }

    /** A size such as 1536 as "1.50KB". */
    public static String getFileSize(Long size) {
        long s = size == null ? 0 : size;
        if (s < 1024) {
            return s + "B";
        }
        if (s < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", s / 1024.0);
        }
        if (s < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", s / (1024.0 * 1024));
        }
        return String.format(Locale.ROOT, "%.2fGB", s / (1024.0 * 1024 * 1024));
    }

    public static File createTmpFile(String ext) {
        return createTmpFile("tmp_" + System.currentTimeMillis(), ext);
    }

    /** A new empty file named name.ext in the cache folder; an existing one is replaced. */
    public static File createTmpFile(String name, String ext) {
        File f = new File(AppInfo.appContext.getCacheDir(), name + "." + ext);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            // the caller writes to the path, which reports the failure
        }
        return f;
    }

    public static boolean txt2File(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyUri2File(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The folder, made with its parents; null when it cannot be made. */
    public static File createFolder(String path) {
        File f = new File(path);
        if (f.isDirectory() || f.mkdirs()) {
            return f;
        }
        return null;
    }

    /** path itself when nothing is there, else path(1), path(2), ... */
    public static String getUniqueFolderPath(String path) {
        String p = path;
        int i = 1;
        while (new File(p).exists()) {
            p = path + "(" + i + ")";
            i++;
        }
        return p;
    }

    public static File base64ToFile(String base64, String savePath) {
        File f = new File(savePath);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return f;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
