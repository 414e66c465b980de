package app.media.files;

import android.net.Uri;

import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;

import java.io.File;

import config.AppContext;

/** FileInfo descriptions of paths and Uris, and the app's cache files and folders. */
public final class FileInfoFactory {
    public static FileInfo fromUri(Uri uri) {
        return FileUtil.getFileInfo(AppContext.context, uri);
    }

    public static FileInfo getFileInfoFromUri(Uri uri) {
        return fromUri(uri);
    }

    public static FileInfo getFileInfo(String path) {
        return FileUtil.getFileInfo(path);
    }

    public static FileInfo fromPath(String path) {
        return getFileInfo(path);
    }

    public static FileInfo create(String path) {
        return getFileInfo(path);
    }

    /** The name and extension of the file a URL names. */
    public static FileInfo fromUrl(String url) {
        return fromUri(Uri.parse(url));
    }

    /** A file name made of name's base name and the extension of info. */
    public static String buildPath(FileInfo info, String name) {
        String base = name == null ? info.fileName : name;
        int dot = base.lastIndexOf('.');
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        return info.fileExt == null || info.fileExt.isEmpty() ? base : base + "." + info.fileExt;
    }

    /** The folder at path (a name inside the cache folder when relative), made when missing. */
    public static File getDir(String path) {
        File dir = path.startsWith("/") ? new File(path) : new File(AppContext.context.getCacheDir(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() ? dir : null;
    }

    /** The path of a file with the given name in the cache folder. */
    public static String getCachePath(String name) {
        return new File(AppContext.context.getCacheDir(), name).getPath();
    }

    /** The cache file the PDF writers save a document named name to: name.pdf. */
    public static File createFile(String name) {
        return new File(AppContext.context.getCacheDir(), name + ".pdf");
    }

    /** A new file in the cache folder, named by the time, with the given extension. */
    public static File newCacheFile(String ext) {
        return new File(getCachePath(System.currentTimeMillis() + "." + ext));
    }

    public static File createTempFile(String ext) {
        return newCacheFile(ext);
    }

    public static File tempFile(String ext) {
        return newCacheFile(ext);
    }

    public static String formatFileSize(long size) {
        return FileUtil.getFileSize(size);
    }
}
