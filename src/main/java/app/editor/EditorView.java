package app.editor;

import app.account.IoScheduler;
import app.activity.AppActivity;
import analytics.Analytics;
import app.api.ApiClient;
import app.api.ImageCompressOptions;
import app.assets.AssetPathHandler;
import config.AppContext;
import app.cursor.CursorUtils;
import app.doc.ActiveCheckTask;
import app.doc.ActiveChecker;
import app.doc.DocEditor;
import app.doc.DocEditorListener;
import app.doc.DocEditorView;
import app.doc.KeyboardLayoutListener;
import app.doc.SessionSaveTask;
import logging.Logger2;
import app.media.files.FileInfoFactory;
import app.media.files.FileUtils;
import app.messages.ErrorMessages;
import app.pool.Pair;
import app.progress.ProgressTask;
import app.router.AssetRouter;
import app.save.SaveResultTask;
import app.timing.AppTimer;
import app.viewmodel.ViewModelProvider;
import app.webpath.PathHandler;
import app.webpath.PathRule;
import util.UrlDownloader;

import com.bumptech.glide.load.data.l_2;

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

/**
 * WebView hosting the document editor page, bridged to the activity through jsBridge.
 */
public final class EditorView extends DocEditorView implements DocEditor {
    public AppActivity activity;
    public ActiveChecker activeChecker;
    public final ViewModelProvider userLeaveHandler;
    public int docType;
    public String docPath;
    public final ApiClient fileChooserHolder;
    public int fileSize;
    public String fileName;
    public final EditorJsBridge jsBridge;
    public DocEditorListener listener;
    public boolean lastOpen = false;
    public boolean jsReady = false;
    public boolean saving = false;
    public boolean vip = false;
    public String tempTitle;

    public EditorView(Context context) {
        super(context);

        // -1 is MATCH_PARENT on both axes.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.jsBridge = new EditorJsBridge(this);
        this.userLeaveHandler = new ViewModelProvider(this);
        this.fileChooserHolder = new ApiClient(this);
        setKeepScreenOn(true);
        WebSettings settings = getSettings();

        // 0 is MIXED_CONTENT_ALWAYS_ALLOW, so http subresources load inside https pages.
        settings.setMixedContentMode(0);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);

        // Fixed at 100 so the system font scale does not rescale the editor layout.
        settings.setTextZoom(100);

        if (Logger2.isDebug()) {
            // 2 is LOAD_NO_CACHE for debug builds; -1 below is LOAD_DEFAULT.
            settings.setCacheMode(2);

            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            settings.setCacheMode(-1);
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    public final void closeEditor() {
        Logger2.log("closeEditor");
        // Teardown is posted as EditorCloseTask action 0 rather than run inline here.
        Logger2.post(new EditorCloseTask(this, 0));
    }

    public int getDocType() {
        return this.docType;
    }

    @Override
    public String getStatusColor() {
        int i = this.docType;
        if (i == 1) {
            return "#40865C";
        }
        // Only types 1 and 2 have their own color; 0 and every other value fall back to #446995.
        return i == 2 ? "#AA5252" : "#446995";
    }

    @Override
    public final boolean isSaving() {
        return this.saving;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code that EditorChromeClient mode 0 uses for its image picker.
        if (requestCode == 101) {
            ApiClient holder = fileChooserHolder;
            if (holder.callback != null) {
                // -1 is RESULT_OK. The WebView file-chooser callback is answered exactly once,
                // with null on cancel or missing data, and then cleared. Leaving it unanswered
                // blocks later chooser requests.
                if (resultCode == -1 && data != null) {
                    try {
                        // A failure here is swallowed so the picked images are still delivered.
                        ErrorMessages.init(AppContext.application);
                    } catch (Exception ignored) {
                    }

                    List uriList = CursorUtils.getUris(data);
                    ImageCompressOptions options = new ImageCompressOptions(1);
                    // Picked images are recompressed to at most 1920 at quality 80 before the page
                    // receives them.
                    options.maxSize = 1920;
                    options.quality = 80;
                    Uri[] result = CursorUtils.compressImages(uriList, options, ((EditorView) holder.owner).activity);

                    ((ValueCallback<Uri[]>) holder.callback).onReceiveValue(result);
                    holder.callback = null;
                    return;
                }
                ((ValueCallback<Uri[]>) holder.callback).onReceiveValue(null);
                holder.callback = null;
                return;
            }
        }
        // Any other request code, or a result with no pending callback, still clears the holder.
        fileChooserHolder.callback = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActiveChecker checker = this.activeChecker;
        if (checker != null) {
            checker.getClass();
            Logger2.log("startActiveCheck");
            // The old timer is cancelled first, so pausing twice never leaves two timers running.
            checker.stop();

            checker.pauseTime = System.currentTimeMillis();

            checker.timer = new Timer();
            ActiveCheckTask task = new ActiveCheckTask(checker);
            // The first check runs 5000 ms after pausing, then every 5000 ms until onResume or
            // teardown stops it.
            checker.timer.schedule(task, 5000, 5000);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActiveChecker checker = this.activeChecker;
        if (checker != null) {
            checker.stop();
        }
    }

    @Override
    public void setActivity(AppActivity activity) {
        this.activity = activity;
        // 32 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard shows.
        activity.getWindow().setSoftInputMode(32);
        ActiveChecker checker = new ActiveChecker();
        checker.keyboardHeight = 0.0f;
        checker.editor = this;
        checker.keyboardThreshold = 180;
        View content = activity.findViewById(android.R.id.content);
        // Keyboard height is tracked from layouts of the content root. The checker exists only
        // after this call, so onPause and a raise request do nothing before it.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(checker, content));
        this.activeChecker = checker;
    }

    @Override
    public void setInputRaised(boolean b) {
        EditorJsBridge js = this.jsBridge;
        if (!b) {
            // Hiding needs no checker, while raising is skipped entirely when none exists.
            js.execJavascript("js_inputHide()");
            js.execJavascript("editorWin['Velritec_resumeEditor']()");
            return;
        }

        ActiveChecker checker = this.activeChecker;
        if (checker != null) {
            float height = checker.keyboardHeight;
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
        EditorMessageCallback callback = new EditorMessageCallback(this, 0);
        EditorJsBridge js = this.jsBridge;
        js.getClass();
        EvaluateCallback wrapper = new EvaluateCallback(callback);
        // The page's return value is handled by EditorMessageCallback mode 0.
        js.editorView.evaluateJavascript("javascript:(function(){return editorWin[\"Velritec_closePop\"]()})()", wrapper);
    }

    @Override
    public void open(String path, String fileName, String title, int size) {
        this.fileName = fileName;
        this.tempTitle = title;
        this.fileSize = size;
        this.docType = FileUtils.getFileType(fileName);
        String actualPath = path;
        // "last_open:" is 10 characters, so "last_open:/d/a.pdf" opens "/d/a.pdf" with lastOpen
        // true. A null path throws here.
        if (actualPath.startsWith("last_open:")) {
            actualPath = actualPath.substring(10);
        }
        this.docPath = actualPath;
        this.lastOpen = path.startsWith("last_open:");

        EditorView editorView = (EditorView) this.fileChooserHolder.owner;
        String url = editorView.docPath;
        String host = "";
        Logger2.isDebug();
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            // If docPath does not parse as a URL, host stays "" and the error is only logged.
            Logger2.logError(e);
        }
        ArrayList routes = new ArrayList();
        Context context = AppContext.context;
        AssetPathHandler assetHandler = new AssetPathHandler();
        assetHandler.context = context;
        PathHandler pathHandler = new PathHandler();
        pathHandler.assetHandler = assetHandler;
        // Only "/assets/" is routed, and every rule uses the host parsed above.
        routes.add(new Pair("/assets/", pathHandler));

        ArrayList rules = new ArrayList();
        Iterator iterator = routes.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            rules.add(new PathRule(host, (String) pair.first, (PathHandler) pair.second));
        }
        AssetRouter router = new AssetRouter(rules);
        editorView.setWebViewClient(new EditorWebViewClient(router));
        loadUrl(this.docPath);
        // Reset after each load; while false, closing bypasses the JS route.
        this.jsReady = false;

        String editorUrl = this.docPath;
        String docName = this.fileName;
        String customData = this.tempTitle;
        int totalSize = this.fileSize;

        SessionSaveTask sessionTask = new SessionSaveTask(editorUrl, docName, customData, totalSize);
        Logger2.post(sessionTask);
        String eventName = this.docPath;
        int eventType = this.docType;
        CursorUtils.saveRecent(eventType, eventName);
        Analytics.event("打开编辑器");
        AppTimer.startTime = System.currentTimeMillis();
    }

    public void saveFile(String filePath, boolean isQuit) {
        // A null path returns before saving is set. Nothing in this class sets saving back to
        // false.
        if (filePath == null) return;
        this.saving = true;
        com.bumptech.glide.manager.a_2 cache = com.bumptech.glide.manager.a_2.P();
        String fileName = this.fileName;
        cache.getClass();
        com.bumptech.glide.manager.a_2.K(fileName, filePath);
        Logger2.log("saveFile, isquit=" + isQuit);
        String savedTitle = this.tempTitle;
        // l_2.c is created on the first save and reused after that.
        if (l_2.c == null) {
            l_2.c = new l_2(6);
        }
        l_2 instance = l_2.c;
        AppActivity editActivity = this.activity;
        SaveResultTask callback = new SaveResultTask(this, isQuit, filePath, 1);
        instance.getClass();

        ProgressTask taskWrapper = new ProgressTask(editActivity, 2131821402, callback, 2);
        IoScheduler io = UrlDownloader.httpClient;
        File dest = FileInfoFactory.getDir("tmp");
        ViewModelProvider downloader = new ViewModelProvider(taskWrapper, dest, savedTitle);
        UrlDownloader.downloadFile(downloader, dest, filePath);
    }
}
