/*
 * Receives calls from the editor page and acts on them in the app. Most handlers read or change
 * state on the shared EditorView (lastOpen, jsReady, vip, userLeaveHandler), while postMessage
 * routes JSON messages by their action field. Saving arrives in chunks and must follow a fixed
 * order: startSaveBlob opens the output file, saveBlob appends each Base64 chunk, and
 * finishSaveBlob or abortSave closes it. Calls back into the page go through execJavascript on the
 * UI thread.
 */
package app.editor;

import app.server.TaskClient;

import app.capture.DispatchedTask;

import app.capture.MultiTaskAdapter;

import analytics.Analytics;


import app.dialogs.LoadingProgressDialog;

import app.dialogs.InfoDialogFragment;

import app.dialogs.ServiceDialogFragment;

import app.dialog.ProgressDialogHelper;

import app.fonts.Type1FontParser;

import app.media.files.FileInfoFactory;

import util.AppUtils;

import util.UrlDownloader;

import app.controller.ViewModelProvider;

import app.pdf.task.TempDownloadCallback;

import android.os.Environment;

import app.files.MultiPurposeRunnable;

import app.doc.DocEditorListener;

import app.timing.AppTimer;

import toast.ToastUtils;

import base.BaseActivity;



import app.ui.FragmentUtils;

import logging.Logger2;

import config.AppContext;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.AssetManager;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.EditActivity;
import com.priratra.globallibs.file.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge exposed to the embedded HTML editor (ONLYOFFICE) through a WebView interface.
 *
 * <p>This bridge allows the JavaScript environment inside the editor to communicate
 * with the native Android application. It provides methods for editor actions such
 * as saving documents, reloading the editor, accessing clipboard data, managing
 * file operations, and checking application state.</p>
 *
 * <p>The JavaScript code running inside the WebView can call these methods using
 * the {@code ReactNativeWebView} interface. Each method annotated with
 * {@link JavascriptInterface} can be invoked directly from the web page.</p>
 *
 * <p>This class also performs Base64 streaming handling for document saving,
 * including initializing file output streams, writing received document data,
 * flushing buffers, and closing file handles.</p>
 *
 * <p>The bridge is attached to {@link EditorView} and serves as the communication
 * layer between the Android application and the embedded editor.</p>
 */
public final class EditorJsBridge {
    public final EditorView editorView;
    /**
     * Open only during a chunked save, from startSaveBlob until finishSaveBlob or abortSave sets
     * it back to null. While it is null, saveBlob drops chunks and finishSaveBlob does nothing.
     */
    public FileOutputStream outputStream;

    public EditorJsBridge(EditorView editorView) {
        this.editorView = editorView;
        // WebView exposes an added interface to the page only from the next page load on, so the
        // page sees this bridge only if it loads after this call.
        editorView.addJavascriptInterface(this, "ReactNativeWebView");
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, but evaluateJavascript must
     * be called on the UI thread, so the script is posted as a JsExecTask of kind 0 and its result
     * is discarded. Nothing runs once the activity is destroyed.
     */
    public final void execJavascript(String script) {
        if (!FragmentUtils.isDestroyed(this.editorView.activity)) {
            Logger2.info("execJavascript:" + script);
            this.editorView.activity.runOnUiThread(new JsExecTask(this, script, 0));
        }
    }

    @JavascriptInterface
    public void appErr(int code, String err) {
        TaskClient.getInstance();
        TaskClient.reportError(code, err);
    }

    /**
     * Shared failure path when opening, writing or flushing the save file fails. It closes any
     * open stream, logs and swallows close errors, and always ends with the failure toast.
     * Resetting userLeaveHandler first matches what finishSaveBlob does on success.
     */
    public final void abortSave() {
        this.editorView.userLeaveHandler.reset();
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }

        ToastUtils.show(R.string.err_file_save_failed);
    }

    /**
     * Marks unsaved edits. isDocChanged reports this flag, and only a successful finishSaveBlob
     * clears it.
     */
    @JavascriptInterface
    public void docChanged() {
        this.editorView.lastOpen = true;
    }

    /**
     * Downloads the file at url into a temporary file while a progress dialog shows.
     * TempDownloadCallback receives both the temporary file and the final Downloads path, and
     * SaveResultTask is the callback handed to that dialog.
     */
    @JavascriptInterface
    public void downloadURL(String url) {
        FileInfo curFile = FileInfoFactory.fromUrl(url);
        // The saved name combines the URL's file info with the editor's own file name.
        String fileName = FileInfoFactory.buildPath(curFile, this.editorView.fileName);
        BaseActivity activity = this.editorView.activity;
        SaveResultTask callback = new SaveResultTask(this.editorView, false, url, 1);
        ProgressTask dialog = new ProgressTask(activity, 2131821088, callback, 2);
        File downloadedFile = FileInfoFactory.tempFile("tmp");
        // The page's download is kept in the public Downloads folder under the document's name.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Downloads folder if it is absent, so the target path can be written.
        downloads.mkdirs();
        String savePath = new File(downloads, fileName).getPath();
        TempDownloadCallback downloadController = new TempDownloadCallback(dialog, downloadedFile, savePath);
        UrlDownloader.downloadFile(downloadController, downloadedFile, url);
    }

    /**
     * Completes the chunked save by flushing and closing the stream, showing the success toast and
     * clearing the changed flag. If flush or close throws, abortSave runs and lastOpen stays true,
     * so the page still sees unsaved changes.
     */
    @JavascriptInterface
    public void finishSaveBlob() {
        this.editorView.userLeaveHandler.reset();
        // No save is open, for example because abortSave already ran, so there is nothing to
        // finish.
        if (this.outputStream == null) {
            return;
        }
        try {
            this.outputStream.flush();
            this.outputStream.close();
            this.outputStream = null;
            ToastUtils.show(R.string.success_file_saved);
        } catch (IOException e) {
            Logger2.error(e);
            this.abortSave();
            return;
        }

        this.editorView.lastOpen = false;
    }

    /**
     * Returns the first clip item as a JSON string, preferring HTML over plain text. For example,
     * plain text abc gives {"type":"text","txt":"abc"}. It returns null when there is no primary
     * clip, and if filling the object throws, the fields put so far are still returned.
     */
    @JavascriptInterface
    public String getClipboardData() {
        Analytics.track("获取剪贴板");
        ClipboardManager clipboard = (ClipboardManager)AppContext.application.getSystemService("clipboard");
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            JSONObject data = new JSONObject();
            String htmlText = item.getHtmlText();
            try {
                if (htmlText == null) {
                    data.put("type", "text");
                    data.put("txt", item.getText().toString());
                } else {
                    data.put("type", "html");
                    data.put("txt", htmlText);
                }
            } catch (Exception e) {
                Logger2.error(e);
            }

            return data.toString();
        } else {
            return null;
        }
    }

    /**
     * Reports whether a font file is bundled in the app assets by trying to open it, with any
     * IOException meaning false. The folder depends on the build variant: name a.ttf in a global
     * build checks office_editor/fonts/global/a.ttf.
     */
    @JavascriptInterface
    public boolean hasLocalFont(String name) {
        String[] maps = AssetLoaderConfig.trustedHosts;
        String assetPath = "office_editor/fonts/" + (Logger2.isGlobal() ? "global" : "cn") + "/" + name;
        AssetManager assetManager = AppContext.application.getAssets();

        try {
            InputStream inputFile = assetManager.open(assetPath);
            if (inputFile != null) {
                inputFile.close();
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @JavascriptInterface
    public boolean isDocChanged() {
        return this.editorView.lastOpen;
    }

    @JavascriptInterface
    public boolean isGlobal() {
        return Logger2.isGlobal();
    }

    @JavascriptInterface
    public boolean isKeyboardVisible() {
        // The keyboard counts as shown whenever the activeChecker's last recorded offset is
        // positive.
        return this.editorView.activeChecker.lastOffset > 0.0f;
    }

    @JavascriptInterface
    public boolean isVIP() {
        return this.editorView.vip;
    }

    @JavascriptInterface
    public void openURL(String url, String data) {
        // Opens the link passed as data from the activity. JsExecTask kind 1 fires an ACTION_VIEW
        // intent and quietly ignores the case where no app can handle it.
        Logger2.runOnActivity(this.editorView.activity, new JsExecTask(this, data, 1));
    }

    /**
     * Parses msg as JSON with a required action and optional url and type fields. A parse error or
     * a missing action leaves action null, and the message is then ignored. The data map carries
     * the URL, file name and action to the quit dialog's listener.
     */
    @JavascriptInterface
    public void postMessage(String msg) {
        EditorView editorView = this.editorView;
        Logger2.info(msg);
        JSONObject json = null;
        String action = null;
        String saveurl = null;
        String type = null;

        try {
            json = new JSONObject(msg);
            action = json.getString("action");
            if (json.has("url")) {
                saveurl = json.getString("url");
            }

            if (json.has("type")) {
                type = json.getString("type");
            }
        } catch (JSONException e) {
            Logger2.error(e);
        }

        Logger2.info("action = " + action);
        if (json != null && action != null) {
            Map<String, String> data = new HashMap();
            data.put("saveurl", saveurl);
            data.put("filename", editorView.fileName);
            data.put("action", action);
            // init dismisses the progress dialog only when a listener is attached.
            if (action.equals("init")) {
                if (editorView.listener != null) {
                    ProgressDialogHelper.dismissProgress();
                }
            } else if (action.equals("docloaded")) {
                Logger2.info("DocEditorView docloaded ---------------------------------");
                // Elapsed time is reported in whole seconds since AppTimer.startTime using integer
                // division, so 4500 ms reports 4. jsReady then marks the page as able to take
                // calls.
                Analytics.timing("打开编辑器", String.valueOf((System.currentTimeMillis() - AppTimer.startTime) / 1000L));
                editorView.jsReady = true;
            } else if (action.equals("menuclick")) {
                // help passes the document type plus one to a MultiPurposeRunnable run on the UI
                // thread. Any other menu type goes to EditActivity's share handling, but only when
                // the listener is that activity.
                if (type.equals("help")) {
                    Activity activity = editorView.activity;
                    int docType = editorView.getDocType() + 1;
                    Analytics.track("点击使用说明");
                    activity.runOnUiThread(new MultiPurposeRunnable(activity, docType));
                } else {
                    DocEditorListener listener = editorView.listener;
                    if (listener instanceof EditActivity) {
                        ((EditActivity)listener).handleShareAction(type);
                    }
                }
            } else if (action.equals("err")) {
                // For err, the url field holds a JSON error object rather than a URL. errorCode
                // -82 opens the service dialog and -102 reloads the editor. A missing code reads
                // as 0 through optInt, which matches neither.
                String errstr = (String)data.get("saveurl");
                JSONObject tmp = null;

                try {
                    tmp = new JSONObject(errstr);
                } catch (JSONException e) {
                    Logger2.error(e);
                }

                if (tmp != null) {
                    int errcode = tmp.optInt("errorCode");
                    Logger2.info(new Object[]{"errstr:", errstr});
                    if (errcode == -82) {
                        ServiceDialogFragment dialog = new ServiceDialogFragment();
                        dialog.listener = new EditorMessageCallback(editorView, 1);
                        dialog.show(editorView.activity);
                    } else if (errcode == -102) {
                        editorView.reload();
                        Analytics.trackFlag("编辑器刷新", String.valueOf(3), true);
                    }
                }
            } else if (action.equals("save")) {
                // Saving is handed to a DispatchedTask of kind 20, run on the activity with the
                // save URL.
                Logger2.runOnActivity(editorView.activity, new DispatchedTask(20, editorView, saveurl));
            } else if (action.equals("quit")) {
                ViewModelProvider callback = editorView.userLeaveHandler;
                // The leave handler is reset before either exit path.
                callback.reset();
                // Only an http save URL leads to the dialog, and only while the owning activity is
                // alive. An empty or non-http URL closes the editor at once.
                if (!AppUtils.isEmpty(saveurl) && saveurl.startsWith("http")) {
                    EditorView owner = (EditorView)callback.editorView;
                    if (!FragmentUtils.isDestroyed(owner.activity)) {
                        InfoDialogFragment dlg = new InfoDialogFragment(2);
                        dlg.titleText = FragmentUtils.getString(R.string.prompt);
                        dlg.messageText = FragmentUtils.getString(R.string.enter_password);
                        dlg.secondaryText = FragmentUtils.getString(R.string.clean_and_exit);
                        dlg.primaryText = FragmentUtils.getString(R.string.upload_and_close);
                        String linkText = FragmentUtils.getString(R.string.goto_share);
                        String hintText = FragmentUtils.getString(R.string.auto_delete_after_hour);
                        String footerText = FragmentUtils.getString(R.string.clean_and_exit);
                        dlg.dismissOnCancel = true;
                        dlg.linkText = linkText;
                        dlg.hintText = hintText;
                        dlg.footerText = footerText;
                        dlg.show(owner.activity);
                        // The listener is attached after show and receives the data map with
                        // saveurl, filename and action.
                        dlg.listener = new Type1FontParser(6, callback, data);
                    }
                } else {
                    editorView.closeEditor();
                }
            }
        }
    }

    @JavascriptInterface
    public void reloadEditor(int type) {
        this.editorView.userLeaveHandler.reloadWith(type);
    }

    @JavascriptInterface
    public void saveBlob(String data) {
        // Decodes one Base64 chunk with default flags and appends it to the open save file. The
        // chunk is decoded even when no save is open and is then dropped. A write failure aborts
        // the whole save.
        byte[] bytes = Base64.decode(data, 0);
        if (this.outputStream == null) {
            return;
        }
        try {
            this.outputStream.write(bytes);
        } catch (IOException e) {
            Logger2.error(e);
            this.abortSave();
        }
    }

    @JavascriptInterface
    public void setClipboardData(String text) {
        Analytics.track("获取剪贴板");
        ClipboardManager clipboard = (ClipboardManager)AppContext.application.getSystemService("clipboard");
        if (clipboard != null) {
            // Copies text to the clipboard as plain text with an empty label; null text becomes an
            // empty clip.
            ClipData clip = ClipData.newPlainText("", text != null ? text : "");
            clipboard.setPrimaryClip(clip);
        }
    }

    @JavascriptInterface
    public void showLoading() {
        // Shows the controller's loading dialog over the editor's activity, with a
        // MultiTaskAdapter of kind 11 tied to the same controller.
        ViewModelProvider controller = this.editorView.userLeaveHandler;
        MultiTaskAdapter task = new MultiTaskAdapter(11, controller);
        ((LoadingProgressDialog) controller.loadingDialog).show(((EditorView) controller.editorView).activity, task);
    }

    /**
     * First step of a save: shows the loading dialog and opens tempTitle for writing, replacing
     * any earlier content. If opening fails, abortSave leaves outputStream null, so later chunks
     * are dropped.
     */
    @JavascriptInterface
    public void startSaveBlob(boolean larg) {
        ViewModelProvider controller = this.editorView.userLeaveHandler;
        MultiTaskAdapter task = new MultiTaskAdapter(11, controller);
        ((LoadingProgressDialog) controller.loadingDialog).show(((EditorView) controller.editorView).activity, task);
        File file = new File(this.editorView.tempTitle);

        try {
            this.outputStream = new FileOutputStream(file);
        } catch (IOException e) {
            Logger2.error(e);
            this.abortSave();
        }
    }

    @JavascriptInterface
    public void tipVIP() {
        ToastUtils.show(R.string.open_vip_success);
    }
}
