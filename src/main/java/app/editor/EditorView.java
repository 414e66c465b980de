/*
 * A WebView document editor that loads a document URL, tracks its type, size and save state, and
 * talks to the page's JavaScript through EditorJsBridge. open records the document, builds an
 * asset router for the document's host, loads the page, posts the session data and saves a recent
 * entry. setActivity supplies the activity and the LayoutHelper that picker results, saving and
 * setInputRaised rely on. Image picks started by EditorChromeClient mode 0 come back through
 * onActivityResult via fileChooserHolder. closePopup feeds EditorMessageCallback, which can call
 * closeEditor, and that posts EditorCloseTask to release everything.
 */
package app.editor;

import app.server.TaskClient;

import analytics.Analytics;
import app.api.ImageCompressOptions;
import app.controller.ViewModelProvider;
import app.cursor.CursorUtils;
import app.doc.DocEditor;
import app.doc.DocEditorListener;
import app.doc.SessionSaveTask;
import app.media.files.FileInfoFactory;
import app.filetypes.FileTypes;
import app.media.files.FileUtils;
import app.pdf.task.TempDownloadCallback;
import app.timing.AppTimer;
import app.web.ApiClient;
import base.BaseActivity;
import config.AppContext;
import logging.Logger2;
import util.UrlDownloader;

import androidx.webkit.WebViewAssetLoader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class EditorView extends DocEditorView implements DocEditor {
    public BaseActivity activity;
    public LayoutHelper activeChecker;
    public final ViewModelProvider userLeaveHandler;
    public int docType;
    public String docPath;
    public final ApiClient fileChooserHolder;
    /**
     * This size comes from open, and EditorChromeClient mode 0 checks it against its limit before
     * showing the image picker.
     */
    public int fileSize;
    public String fileName;
    public final EditorJsBridge jsBridge;
    public DocEditorListener listener;
    /**
     * This is true when open received a path that begins with last_open:.
     */
    public boolean lastOpen = false;
    /**
     * open resets this to false, and EditorMessageCallback reads it to choose between asking the
     * page to close and closing natively.
     */
    public boolean jsReady = false;
    /**
     * saveFile sets this, and isSaving reports it.
     */
    public boolean saving = false;
    public boolean vip = false;
    public String tempTitle;

    public EditorView(Context context) {
        super(context);

        // Both -1 values are MATCH_PARENT, so the editor fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.jsBridge = new EditorJsBridge(this);
        this.userLeaveHandler = new ViewModelProvider(this);
        this.fileChooserHolder = new ApiClient(this);
        // The page's image picker (mode 0) answers through fileChooserHolder.
        setWebChromeClient(new EditorChromeClient(0, this.fileChooserHolder));
        setKeepScreenOn(true);
        WebSettings settings = getSettings();

        // http subresources are never loaded inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);

        // A fixed 100 percent text zoom keeps the page layout independent of the system font size.
        settings.setTextZoom(100);

        // Debug builds use cache mode 2 (LOAD_NO_CACHE) and allow remote DevTools inspection.
        // Release builds use -1 (LOAD_DEFAULT) and turn inspection off.
        if (Logger2.isDebug()) {
            settings.setCacheMode(2);

            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            settings.setCacheMode(-1);
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    public final void closeEditor() {
        Logger2.log("closeEditor");
        // The teardown itself is in EditorCloseTask action 0, handed to Logger2.post here.
        Logger2.post(new EditorCloseTask(this, 0));
    }

    public int getDocType() {
        return this.docType;
    }

    /** The type in this editor's numbering (status colour, help page tab): 0 Word, 1 Excel, 2 PowerPoint, -1 other. */
    public static int docTypeOf(String fileName) {
        // The extension is the text after the last dot, or the whole name when there is no dot,
        // since lastIndexOf gives -1 and substring(0) follows. Groups 1 to 3 of
        // FileTypes.EXTENSIONS map to types 0 to 2; for example, an extension found in group 2
        // gives 1. A null name throws.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        for (int i = 1; i <= 3; i++) {
            if (FileTypes.contains(ext, FileTypes.EXTENSIONS[i])) return i - 1;
        }
        return -1;
    }

    @Override
    public String getStatusColor() {
        // Type 1 and type 2 each have their own colour, and every other value, including 0 and -1,
        // gets the third.
        int i = this.docType;
        if (i == 1) {
            return "#40865C";
        }
        return i == 2 ? "#AA5252" : "#446995";
    }

    @Override
    public final boolean isSaving() {
        return this.saving;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the code used by EditorChromeClient modes 0 and 1. A result of -1
        // (RESULT_OK) with data hands the page compressed image URIs, and any other outcome
        // answers null so the page's chooser is released.
        if (requestCode == 101) {
            ApiClient holder = fileChooserHolder;
            if (holder.callback != null) {
                if (resultCode == -1 && data != null) {
                    List uriList = CursorUtils.getUris(data);
                    // compressImages receives a maxSize of 1920 and a quality of 80 for every
                    // picked URI.
                    ImageCompressOptions options = new ImageCompressOptions(1);
                    options.maxSize = 1920;
                    options.quality = 80;
                    Uri[] result = CursorUtils.compressImages(uriList, options, ((EditorView) holder.owner).activity);

                    ((ValueCallback<Uri[]>) holder.callback).onReceiveValue(result);
                    // Clearing the callback after answering means each WebView callback is
                    // answered at most once.
                    holder.callback = null;
                    return;
                }
                ((ValueCallback<Uri[]>) holder.callback).onReceiveValue(null);
                holder.callback = null;
                return;
            }
        }
        // Other request codes, or request 101 with no pending callback, only drop whatever
        // callback is stored.
        fileChooserHolder.callback = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen starts the checker's active check and onResume stops it again. Both
        // do nothing before setActivity or after close has nulled activeChecker.
        LayoutHelper checker = this.activeChecker;
        if (checker != null) {
            Logger2.log("startActiveCheck");
            checker.startActiveCheck();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LayoutHelper checker = this.activeChecker;
        if (checker != null) {
            checker.stop();
        }
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        activity.getWindow().setSoftInputMode(32);
        LayoutHelper checker = new LayoutHelper();
        // The checker starts at offset 0 with threshold 180, and a global layout listener on the
        // activity's content view feeds it layout changes; setInputRaised later reads its
        // lastOffset.
        checker.lastOffset = 0.0f;
        checker.editor = this;
        checker.threshold = 180;
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(checker, content));
        this.activeChecker = checker;
    }

    @Override
    public void setInputRaised(boolean b) {
        EditorJsBridge js = this.jsBridge;
        // Lowering the input hides it in the page and resumes the editor without needing the
        // checker. Raising sends the checker's last offset and is skipped when setActivity has not
        // run.
        if (!b) {
            js.execJavascript("js_inputHide()");
            js.execJavascript("editorWin['Velritec_resumeEditor']()");
            return;
        }

        LayoutHelper checker = this.activeChecker;
        if (checker != null) {
            float height = checker.lastOffset;
            js.getClass();
            // The float prints with a decimal point, e.g. 0.0f gives Velritec_raiseEditor(0.0).
            js.execJavascript("editorWin['Velritec_raiseEditor'](" + height + ")");
        }
    }

    @Override
    public void setListener(DocEditorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVIP(boolean vip) {
        this.vip = vip;
    }

    @Override
    public final void onUserLeave() {
        Logger2.log("onUserLeave");
        this.userLeaveHandler.dispatch(1);
    }

    @Override
    public void closePopup() {
        // This mode 0 callback gets the string returned by Velritec_closePop and closes the editor
        // only when that string is null.
        EditorMessageCallback callback = new EditorMessageCallback(this, 0);
        EditorJsBridge js = this.jsBridge;
        js.getClass();
        EvaluateCallback wrapper = new EvaluateCallback(callback);
        js.editorView.evaluateJavascript("javascript:(function(){return editorWin[\"Velritec_closePop\"]()})()", wrapper);
    }

    @Override
    public void open(String path, String fileName, String title, int size) {
        this.fileName = fileName;
        this.tempTitle = title;
        this.fileSize = size;
        this.docType = docTypeOf(fileName);
        String actualPath = path;
        if (actualPath.startsWith("last_open:")) {
            actualPath = actualPath.substring(10);
        }
        this.docPath = actualPath;
        this.lastOpen = path.startsWith("last_open:");

        // The constructor made this view the holder's owner, so url is the docPath just stored.
        EditorView editorView = (EditorView) this.fileChooserHolder.owner;
        String url = editorView.docPath;
        String host = "";
        Logger2.isDebug();
        try {
            // A path that is not a valid URL logs the error and leaves host empty, so the router
            // falls back to appassets.androidplatform.net.
            host = new URL(url).getHost();
        } catch (Exception e) {
            Logger2.logError(e);
        }
        Context context = AppContext.context;
        // Only "/assets/" is routed, on the host parsed above.
        WebViewAssetLoader router = new WebViewAssetLoader.Builder().setDomain(host.isEmpty() ? "appassets.androidplatform.net" : host)
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context)).build();
        editorView.setWebViewClient(new EditorWebViewClient(router));
        loadUrl(this.docPath);
        // jsReady is cleared once loading starts, so until something sets it again, close requests
        // go straight to closeEditor.
        this.jsReady = false;

        String editorUrl = this.docPath;
        String docName = this.fileName;
        String customData = this.tempTitle;
        int totalSize = this.fileSize;

        // The session data carries the stripped URL, file name, title and size; EditorCloseTask
        // later removes the DocEditorView_SESSION key.
        SessionSaveTask sessionTask = new SessionSaveTask(editorUrl, docName, customData, totalSize);
        Logger2.post(sessionTask);
        String eventName = this.docPath;
        int eventType = this.docType;
        CursorUtils.saveRecent(eventType, eventName);
        Analytics.event("打开编辑器");
        // AppTimer.startTime marks the moment this document was opened.
        AppTimer.startTime = System.currentTimeMillis();
    }

    public void saveFile(String filePath, boolean isQuit) {
        // A null path returns at once and leaves saving unchanged.
        if (filePath == null) return;
        this.saving = true;
        TaskClient cache = TaskClient.getInstance();
        String fileName = this.fileName;
        cache.getClass();
        TaskClient.noteSaved(fileName, filePath);
        Logger2.log("saveFile, isquit=" + isQuit);
        String savedTitle = this.tempTitle;
        BaseActivity editActivity = this.activity;
        // A SaveResultTask holding isQuit and the path is wrapped in a ProgressTask on the
        // activity. The file at filePath is then downloaded into a new temp file, with the title
        // passed along to the download callback.
        SaveResultTask callback = new SaveResultTask(this, isQuit, filePath, 1);

        ProgressTask taskWrapper = new ProgressTask(editActivity, 2131821402, callback, 2);
        File dest = FileInfoFactory.tempFile("tmp");
        TempDownloadCallback downloader = new TempDownloadCallback(taskWrapper, dest, savedTitle);
        UrlDownloader.downloadFile(downloader, dest, filePath);
    }
}
