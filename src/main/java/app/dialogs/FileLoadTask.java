/*
 * Runnable that either retries storage access or loads the file list for one picker tab. Mode 0
 * calls FilePickerDialog.requestStorageAccess again for the tab; any other mode does the loading,
 * which requestStorageAccess runs on a new thread. Tab 0 gathers media files for the dialog's
 * pickTypes, and tabs 1 and 2 list files under fixed directory sets through the Storage Access
 * Framework. Each result is posted to the activity's UI thread as a DispatchedTask carrying the
 * tab index.
 */
package app.dialogs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.capture.DispatchedTask;
import app.filetypes.FileTypes;
import config.AppContext;
import app.media.files.FileInfoFactory;
import app.media.files.FileUtils;
import logging.Logger2;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;

public final class FileLoadTask implements Runnable {

    /**
     * 0 = call requestStorageAccess again; any other value = load the files of tab arg.
     */
    public final int mode;
    public final FilePickerDialog owner;
    /**
     * Tab index: 0 for media files by type, 1 and 2 for the two directory sets; any other value
     * loads and posts nothing.
     */
    public final int arg;

    public FileLoadTask(FilePickerDialog owner, int arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }
    
    @Override
    public final void run() {
        if (mode == 0) {
            // Mode 0: request storage access for the given tab
            FilePickerDialog d = owner;
            d.requestStorageAccess(arg);
        } else {
            // Other modes: load the files of the given tab
            FilePickerDialog d = owner;
            int type = arg;
            ArrayList result = null;
            if (type == 0) {
                // Lower time bound in seconds for queryMediaFiles; it stays 0 unless recentDays is
                // 9999, e.g. a clock of 1,000,000,000 s gives 992,224,000. The audio and video
                // queries below do not use it.
                long ts = 0L;
                // 7776000 seconds = 90 days
                if (d.recentDays == 9999) ts = System.currentTimeMillis() / 1000L - 7776000L;
                // With skipCheck set, one query covers the extensions of all pick types together;
                // otherwise each type is queried on its own and the lists are appended in
                // pickTypes order.
                if (FileUtils.skipCheck) {
                    result = FileUtils.queryMediaFiles(FileTypes.extensionsFor(d.pickTypes), ts);
                } else {
                    result = new ArrayList();
                    for (int i = 0; i < d.pickTypes.length; i++) {
                        // Types 5 and 7 read the MediaStore audio and video tables, type 6 adds
                        // nothing, and every other type runs an extension query with the
                        // FileTypes.EXTENSIONS entry for that type.
                        var list = switch (d.pickTypes[i]) {
                            case 5 -> {
                                ContentResolver resolver = AppContext.application.getContentResolver();
                                Uri uri2;
                                // From API 29 the external volume URI comes from getContentUri;
                                // older versions use the EXTERNAL_CONTENT_URI constant.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    uri2 = MediaStore.Audio.Media.getContentUri("external");
                                } else {
                                    uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                }
                                Logger2.log("filedir = " + uri2);
                                Logger2.log("searchStr = duration > 5");
                                String[] projection = FileUtils.ID_PROJECTION;
                                // Only the id column is fetched, rows with a duration of 5 or less
                                // are left out, and the newest modification comes first.
                                String where = "duration > 5";
                                String[] selectionArgs = null;
                                String order = "date_modified DESC";
                                Cursor cursor2 = resolver.query(uri2, projection, where, selectionArgs, order);
                                ArrayList res2;
                                // The resolver may return null, which yields an empty list for
                                // this type instead of failing.
                                if (cursor2 == null) {
                                    res2 = new ArrayList();
                                } else {
                                    var entries = new ArrayList();
                                    try {
                                        while (cursor2.moveToNext()) {
                                            long id = cursor2.getLong(cursor2.getColumnIndexOrThrow("_id"));
                                            Uri fileUri = ContentUris.withAppendedId(uri2, id);
                                            // FileInfoFactory builds the entry from the content
                                            // URI made of the table URI and the row id; entries
                                            // without a MIME type are dropped.
                                            FileInfo fileInfo = FileInfoFactory.fromUri(fileUri);
                                            if (fileInfo.mimeType != null) {
                                                entries.add(fileInfo);
                                            }
                                        }
                                    } finally {
                                        // Closed in finally so the cursor is released even when
                                        // getColumnIndexOrThrow throws for a missing _id column.
                                        cursor2.close();
                                    }
                                    res2 = entries;
                                }
                                yield res2;
                            }
                            case 6 -> new ArrayList();
                            case 7 -> {
                                // Same query as the audio case, run against the video table.
                                ContentResolver resolver = AppContext.application.getContentResolver();
                                Uri uri2;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    uri2 = MediaStore.Video.Media.getContentUri("external");
                                } else {
                                    uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                }
                                Logger2.log("filedir = " + uri2);
                                Logger2.log("searchStr = duration > 5");
                                String[] projection = FileUtils.ID_PROJECTION;
                                String where = "duration > 5";
                                String[] selectionArgs = null;
                                String order = "date_modified DESC";
                                Cursor cursor2 = resolver.query(uri2, projection, where, selectionArgs, order);
                                ArrayList res2;
                                if (cursor2 == null) {
                                    res2 = new ArrayList();
                                } else {
                                    var entries = new ArrayList();
                                    try {
                                        while (cursor2.moveToNext()) {
                                            long id = cursor2.getLong(cursor2.getColumnIndexOrThrow("_id"));
                                            Uri fileUri = ContentUris.withAppendedId(uri2, id);
                                            FileInfo fileInfo = FileInfoFactory.fromUri(fileUri);
                                            if (fileInfo.mimeType != null) {
                                                entries.add(fileInfo);
                                            }
                                        }
                                    } finally {
                                        cursor2.close();
                                    }
                                    res2 = entries;
                                }
                                yield res2;
                            }
                            default -> FileUtils.queryMediaFiles(FileTypes.EXTENSIONS[d.pickTypes[i]], ts);
                        };
                        result.addAll(list);
                    }
                }
                // The list is handed to the UI thread together with the dialog and the tab index,
                // so the dialog can tell which tab the files belong to.
                Logger2.runOnUi(d.activity, new DispatchedTask(d, type, result));
            } else {
                if (type == 1) {
                    var paths = FileUtils.WECHAT_DOWNLOAD_DIRS;
                    // Lists files matching the dialog's extensions, computed in onCreateView,
                    // under one fixed directory set; tab 2 does the same with another set.
                    result = FileUtils.listSafFiles(d.extensions, paths);
                    Logger2.runOnUi(d.activity, new DispatchedTask(d, type, result));
                } else {
                    if (type == 2) {
                        var paths = FileUtils.QQ_RECEIVE_DIRS;
                        result = FileUtils.listSafFiles(d.extensions, paths);
                        Logger2.runOnUi(d.activity, new DispatchedTask(d, type, result));
                    }
                }
            }
        }
    }
}
