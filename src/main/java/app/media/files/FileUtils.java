/*
 * Helpers for finding, classifying and preparing media files. Listing goes two ways: listSafFiles
 * walks the children of fixed external-storage folders through the Storage Access Framework, while
 * queryMediaFiles asks MediaStore for rows whose path ends in given extensions. Both turn each hit
 * into FileInfo through FileInfoFactory.fromUri and order newest first, the SAF list only on API
 * 24 and up. getFileType maps an extension to a small category code. compressImage reads bounds,
 * decodes with sampling, scales, applies the angle from getExifRotation and writes to a temporary
 * file exposed by getShareUri.
 */
package app.media.files;


import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.priratra.globallibs.file.FileInfo;

import app.api.ImageCompressOptions;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import config.AppContext;
import app.filetypes.FileTypes;
import app.cursor.CursorUtils;
import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public abstract class FileUtils {
    /**
     * Suffixes meant for listSafFiles, which appends each to the external storage root and strips
     * the trailing slash.
     */
    public static final String[] WECHAT_DOWNLOAD_DIRS = new String[]{"/Android/data/com.tencent.mm/MicroMsg/Download/"};
    public static final String[] QQ_RECEIVE_DIRS = new String[]{"/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"};

    /**
     * Only the row id is fetched; queryMediaFiles builds a content Uri from it and lets
     * FileInfoFactory read the rest.
     */
    public static final String[] ID_PROJECTION = new String[]{MediaStore.MediaColumns._ID};
    public static boolean skipCheck = false;


    /**
     * At API 23 and below a plain file Uri is returned; otherwise the authority is the package
     * name plus a fixed suffix, which must match a provider declared for the app or getUriForFile
     * throws.
     */
    public static Uri getShareUri(File fileNew) {
        if (Build.VERSION.SDK_INT <= 23) {
            return Uri.fromFile(fileNew);
        } else {
            //API 24 起通过 FileProvider 提供 content:// Uri
            return FileProvider.getUriForFile(AppContext.context,
                    AppContext.packageName + ".velritec3libs.fileprovider",
                    fileNew);
        }
    }


    public static int getFileType(String path) {
        FileInfo f;
        try {
            URL url = new URL(path);

            f = FileInfoFactory.fromPath(url.getPath());
        } catch (MalformedURLException e) {
            f = FileInfoFactory.fromPath(path);
        }
        if (f == null) {
            return -1;
        }
        //文档
        if (FileTypes.contains(f.fileExt, FileTypes.DOCUMENT_EXTS)) {
            return 0;
        }
        //图片
        if (FileTypes.contains(f.fileExt, FileTypes.IMAGE_EXTS)) {
            return 1;
        }
        //视频
        if (FileTypes.contains(f.fileExt, FileTypes.VIDEO_EXTS)) {
            return 2;
        }

        //安装文件
        if (FileTypes.contains(f.fileExt, FileTypes.APK_EXTS)) {
            return 0;
        }
        //压缩文件
        if (FileTypes.contains(f.fileExt, FileTypes.ARCHIVE_EXTS)) {
            return 7;
        }

        return -1;
    }


    /**
     * 通过 SAF 列出各指定目录下扩展名匹配的文件，并对结果排序。
     */
    public static ArrayList listSafFiles(String[] exts, String[] targetdirs) {
        // Results from every directory collect here before the single sort at the end.
        ArrayList<FileInfo> flist = new ArrayList<>();
        for (String targetdir1 : targetdirs) {
            String targetdir = Environment.getExternalStorageDirectory().getAbsolutePath() + targetdir1;
            Logger2.debug("targetdir = " + targetdir);

            Context context = AppContext.context;
            String pref = StorageConstants.TREE_URI_PREFIX;
            // The trailing slash is dropped so the encoded tag does not end in %2F.
            if (targetdir.endsWith("/")) {
                targetdir = targetdir.substring(0, targetdir.length() - 1);
            }
            // When the root is /storage/emulated/0, the path becomes relative and its slashes are
            // percent-encoded, e.g. "/storage/emulated/0/Android/data/x" gives
            // "Android%2Fdata%2Fx", which is appended to the prefix's document id.
            String dirtag = targetdir.replace("/storage/emulated/0/", "").replace("/", "%2F");
            Uri dirUri = Uri.parse(StorageConstants.TREE_URI_PREFIX + dirtag);
            // When the Uri also carries a document segment, its document id replaces the tree id,
            // so listing starts at that document rather than the tree root.
            String treeDocId = DocumentsContract.getTreeDocumentId(dirUri);
            if (DocumentsContract.isDocumentUri(context, dirUri)) {
                treeDocId = DocumentsContract.getDocumentId(dirUri);
            }

            Uri docuri = DocumentsContract.buildDocumentUriUsingTree(dirUri, treeDocId);


            //循环所有子文件
            ContentResolver resolver = context.getContentResolver();
            // Children are listed with only the document id column; names and types are fetched
            // per child below.
            Uri rc = DocumentsContract.buildChildDocumentsUriUsingTree(docuri,
                    DocumentsContract.getDocumentId(docuri));
            ArrayList uris = new ArrayList();
            Cursor c = null;
            String[] COLUMNS = {
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID};
            try {
                c = resolver.query(rc, COLUMNS, null, null, null);

                // Any query failure, including a null cursor, is logged and leaves this directory
                // with whatever children were gathered before it.
                while (c.moveToNext()) {
                    final String documentId = c.getString(0);
                    final Uri c1 = DocumentsContract.buildDocumentUriUsingTree(docuri, documentId);
                    uris.add(c1);
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            } finally {
                CursorUtils.closeQuietly(c);
            }

            Uri[] uris1 = (Uri[]) uris.toArray(new Uri[uris.size()]);
            int size = uris1.length;
            for (int i = 0; i < size; i++) {

                Context fileContext = context;
                Uri fileUri = uris1[i];
                // Each child needs its own provider queries; the logged flag is true only for a
                // typed entry that is not a directory.
                String fname = CursorUtils.queryForString(fileContext, fileUri, "_display_name");
                String logMimeType = CursorUtils.queryForString(fileContext, fileUri, "mime_type");
                Logger2.debug("fname = " + fname + "-"
                        + (!"vnd.android.document/directory".equals(logMimeType) && !TextUtils.isEmpty(logMimeType)));

                //只处理文件，跳过目录和没有类型的条目
                String mimeType = CursorUtils.queryForString(fileContext, fileUri, "mime_type");
                if ("vnd.android.document/directory".equals(mimeType) || TextUtils.isEmpty(mimeType)) {
                    continue;
                }
                FileInfo f = FileInfoFactory.fromUri(fileUri);
                // When FileInfoFactory gave no mtime, last_modified in milliseconds is read and
                // stored in seconds, e.g. 5500 becomes 5; a failed or null read leaves 0.
                if (f.mtime == 0) {
                    long lastModified = 0;
                    Cursor mc = null;
                    try {
                        mc = fileContext.getContentResolver().query(fileUri, new String[]{"last_modified"}, null, null, null);
                        if (mc.moveToFirst() && !mc.isNull(0)) {
                            lastModified = mc.getLong(0);
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    } finally {
                        CursorUtils.closeQuietly(mc);
                    }
                    f.mtime = lastModified / 1000;
                }
                // The extension filter runs after the mtime lookup, so every typed child costs
                // those queries even when dropped here.
                if (!FileTypes.contains(f.fileExt, exts)) {
                    continue;
                }
                flist.add(f);
            }
        }

        try {
            // Newest first by mtime; below API 24 List.sort is unavailable, so entries stay in
            // provider order.
            if (Build.VERSION.SDK_INT >= 24) {
                flist.sort((a, b) -> Long.compare(b.mtime, a.mtime));
            }
        } catch (Exception e) {
            Logger2.error(e);
        }


        return flist;
    }


    /**
     * 获取照片旋转角度
     */
    public static int getExifRotation(Uri uri) {
        // At API 24 and below the result is 0 without opening the stream.
        if (Build.VERSION.SDK_INT <= 24) {
            return 0;
        }
        int degree = 0; //旋转角度
        try (InputStream inputStream = AppContext.context.getContentResolver().openInputStream(uri)) {

            // EXIF Orientation：6 = 90°，3 = 180°，8 = 270°
            int orientation = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
            // Any other value, including the default 1 and mirrored orientations, gives 0; a
            // stream failure is logged and also gives 0.
            switch (orientation) {
                case 6:
                    degree = 90;
                    break;
                case 3:
                    degree = 180;
                    break;
                case 8:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            Logger2.error(e);
        }
        return degree;
    }


    /**
     * 查询媒体文件
     *
     * @param lastquery_number 为 0 时查询全部，否则只查询修改时间晚于该值的文件。
     */
    public static ArrayList<FileInfo> queryMediaFiles(String[] extensions, long lastquery_number) {

        ContentResolver resolver = AppContext.application.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        StringBuilder sb = new StringBuilder();
        String[] selectionArgs = new String[extensions.length];
        // One "_data LIKE ?" clause per extension, joined by OR, with each argument bound as
        // "%.ext"; e.g. {"jpg","png"} gives two clauses bound to "%.jpg" and "%.png". An empty
        // array leaves the selection empty.
        for (int i = 0; i < extensions.length; i++) {
            String ext = extensions[i];
            sb.append(MediaStore.MediaColumns.DATA + " LIKE ? ");
            selectionArgs[i] = "%." + ext;

            if (i < extensions.length - 1) {
                sb.append(" OR ");
            }
        }
        String search = sb.toString();
        // DATE_MODIFIED holds seconds, so lastquery_number must too; it is concatenated rather
        // than bound, and the OR group is bracketed so the AND covers all of it.
        if (lastquery_number > 0) {
             String modified =  MediaStore.Files.FileColumns.DATE_MODIFIED +" > "+ lastquery_number ;
            search = "(" + search + ") AND (" +  modified + ")";
        }

        Logger2.debug("filedir = " + uri);
        Logger2.debug("searchStr = " + search);
        ArrayList<FileInfo> pathfiles = new ArrayList<>();
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        // A null cursor yields the empty list; try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(uri, ID_PROJECTION, search, selectionArgs, sortOrder)) {
            if (cursor == null) {
                return pathfiles;
            }
            while (cursor.moveToNext()) {
                FileInfo fp = FileInfoFactory.fromUri(ContentUris.withAppendedId(
                        uri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))));
                Logger2.debug(fp.fullName);
                pathfiles.add(fp);
            }
        }
        return pathfiles;
    }



    /**
     * Returns sourceUri unchanged when no work is needed or on IOException, otherwise the Uri of a
     * new temp file. The first stream is consumed by the bounds pass, so a second one is opened
     * for the real decode.
     */
    public static Uri compressImage(Uri sourceUri, FileInfo file, ImageCompressOptions options) {
        Bitmap bitmap = null;

        //根据原图判断是否要压缩
        //如果没有设定最大宽度与质量，则不压缩
        BitmapFactory.Options optionsOriginal = new BitmapFactory.Options();
        InputStream inputStream = null;
        try {
            InputStream in = AppContext.context.getContentResolver().openInputStream(sourceUri);
            // 获取图片的原始尺寸
            optionsOriginal.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, optionsOriginal);

            //操做完后要关闭
            in.close();
        } catch (IOException ex) {
            Logger2.error(ex);
        }


        int originalWidth = optionsOriginal.outWidth;
        int originalHeight = optionsOriginal.outHeight;
        // Work is skipped only at quality 100 with either no max size or both sides already
        // fitting; e.g. maxSize 1024 with a 800x600 image returns sourceUri.
        if ((options.maxSize == 0 && options.quality == 100)
                || (options.maxSize >= originalWidth
                && originalHeight <= options.maxSize && options.quality == 100)) {
            return sourceUri;
        }


        try {
            inputStream = AppContext.context.getContentResolver().openInputStream(sourceUri);
            int maxWidth1 = optionsOriginal.outWidth;
            int maxHeight1 = optionsOriginal.outHeight;
            int maxWidth = options.maxSize;
            // 计算图片的新宽高
            if (maxWidth != 0 && maxWidth < maxWidth1) {
                maxHeight1 = (int) ((float) maxWidth / maxWidth1 * maxHeight1);
                maxWidth1 = maxWidth;
            }

            // 压缩图片
            int[] dimensions = new int[]{maxWidth1, maxHeight1};
            int maxWidth2 = dimensions[0];
            int maxHeight2 = dimensions[1];

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            // 计算采样率
            int sampleSize = 1;
            int height = optionsOriginal.outHeight;
            int width = optionsOriginal.outWidth;
            // The sample size doubles while both halves divided by it still exceed the target, so
            // the decode stays at least target size; for 4000x3000 to 1000x750, halves 2000x1500
            // pass at 1, fail at 2, giving a 2000x1500 decode.
            if (height > maxHeight2 || width > maxWidth2) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                while ((halfHeight / sampleSize) > maxHeight2 && (halfWidth / sampleSize) > maxWidth2) {
                    sampleSize *= 2;
                }
            }
            options1.inSampleSize = sampleSize;
            options1.inJustDecodeBounds = false;
            // The angle is read from its own stream, leaving inputStream unread for the decode.
            int rd = getExifRotation(sourceUri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options1);
            if (bitmap == null) {
                throw new IllegalArgumentException("decodeStream failed");
            }
            Matrix matrix = new Matrix();
            // Get the dimensions of the original bitmap
            int originalWidth1 = bitmap.getWidth();
            int originalHeight1 = bitmap.getHeight();

            // Calculate the scale factors
            float scaleWidth = (float) maxWidth2 / originalWidth1;
            float scaleHeight = (float) maxHeight2 / originalHeight1;

            if (scaleWidth != 1 || scaleHeight != 1) {
                matrix.setScale(scaleWidth, scaleHeight);
            }
            matrix.postRotate(rd);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth1, originalHeight1, matrix, true);

            // Only png changes the extension. Every other or missing type, gif included, is named jpg.
            String extension = "jpg";
            String type = file.mimeType;
            if (type != null) {
                if (type.equals("image/gif")) {
                    extension = "jpg";
                } else if (type.equals("image/png")) {
                    extension = "png";
                }
            }
            // The temp file is reached through getShareUri, so it is written via the content
            // resolver like any other Uri.
            Uri resizeUri = getShareUri(FileInfoFactory.createTempFile(extension));
            try (OutputStream out = AppContext.context.getContentResolver().openOutputStream(resizeUri)) {
                // JPEG unless the type is exactly image/png, matching the extension chosen above.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                String type1 = file.mimeType;
                if (type1 == null || type1.equals("image/jpeg")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (type1.equals("image/png")) {
                    format = Bitmap.CompressFormat.PNG;
                }
                // PNG is lossless, so quality only affects JPEG output.
                bitmap.compress(format, options.quality, out);
            }
            return resizeUri;
        } catch (IOException e) {
            Logger2.error(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
            // The final bitmap is recycled before returning; callers receive only the Uri.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return sourceUri;
    }


}
