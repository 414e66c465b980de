/*
 * Hosts a web document editor in a WebView and links it to native saving and navigation. The page
 * sends JSON messages through the bridge object, whose postMessage feeds onPostMessage. A save
 * message makes FileMgr download the given URL into the app's files directory, after which
 * docDataSaved() is run back in the page; a quit message either returns to MainActivity or asks
 * through a dialog. isDocLoaded, set by the page's docloaded message, decides whether Back is
 * handed to the page or closes the activity at once. A WebChromeClient opens an image picker for
 * file inputs and hands the picked URIs back through onActivityResult.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.utils.FontCache;
import com.velritec.pdf.utils.StatusBarUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity6 extends AppCompatActivity {
    private WebView myWebView;

    private FileMgr fileMgr;

    /**
     * Absolute path of the app files directory plus /myfiles/, set in onCreate; every save writes
     * here.
     */
    private String savedir;
    /**
     * Taken from the isnewfile extra, defaulting to true when absent, and passed unchanged to each
     * FileMgr.download call.
     */
    private boolean isnewfile;
    /**
     * Starts as the filename extra; if that is null, the first save derives a name from the save
     * URL and later saves reuse it.
     */
    private String savefilename;
    /**
     * Page scripts reach the bridge as window.ReactNativeWebView, so a call looks like
     * ReactNativeWebView.postMessage(jsonString).
     */
    protected final static String JAVASCRIPT_INTERFACE = "ReactNativeWebView"; //桥接接口名称

    private StatusBarUtil statusBarUtil;

    /**
     * True only after the page sends action docloaded; onBackPressed reads it to choose between
     * asking the page and closing directly.
     */
    private boolean isDocLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        fileMgr = new FileMgr();

        savedir = this.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";

        Log.d(TAG, "savedir: " + savedir);
        myWebView = (WebView) findViewById(R.id.webView);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        savefilename = intent.getStringExtra("filename");
        isnewfile = intent.getBooleanExtra("isnewfile", true);

        myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setSupportMultipleWindows(false);

        //增加与js的桥接接口
        myWebView.addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);

        //增加webview对于web client的回调
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until onActivityResult answers it; returning true tells WebView this
                // activity will deliver the result, and each chooser callback must be answered
                // exactly once.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only images are offered, whatever accept types the page asked for in
                // fileChooserParams.
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent,  getString(R.string.select_photo)), FILECHOOSER_RESULTCODE);
                return true;
            }
        });

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // A non-null response from FontCache is served without fetching; otherwise
                // WebView's default loading is used.
                WebResourceResponse cache = FontCache.getCache(view.getContext(), url);
                if (cache != null) return cache;
                return super.shouldInterceptRequest(view, request);
            }

            // Older WebView versions call this String overload instead of the request one, so both
            // overloads consult the same cache.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse cache = FontCache.getCache(view.getContext(), url);
                if (cache != null) return cache;
                return super.shouldInterceptRequest(view, url);
            }
        });

        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);


        // 申请文件读写权限
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

        // Reset before loading so Back closes the activity directly until the new page reports
        // docloaded.
        isDocLoaded = false;
        // Loading starts immediately, without waiting for the answer to the storage permission
        // request above.
        myWebView.loadUrl(url);
    }

    /**
     *  与js的桥接类
     */
    protected static class WebViewBridge {
        WebViewActivity6 activity;

        WebViewBridge(WebViewActivity6 activity) {
            this.activity = activity;
        }

        /**
         * WebView calls this on a background thread, not the UI thread, so onPostMessage runs
         * there too.
         */
        @JavascriptInterface
        public void postMessage(String data) {
            this.activity.onPostMessage(data);
        }
    }


    /**
     * Expects JSON such as {"action":"save","url":"..."}. Because action is read before url, a
     * message lacking url keeps its action and is dispatched with url null; unparsable text or a
     * missing action leaves action null and the message is ignored.
     */
    private void onPostMessage(String data) {
        Log.e(TAG, data);
        JSONObject jsonObject = null;
        String action = null;
        String url = null;
        try {
            jsonObject = new JSONObject(data);
            action = jsonObject.getString("action");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null && action != null) {
            if(action.equals("init")){
                // 初始化
                return;
            }
            if(action.equals("docloaded")){
                isDocLoaded = true;
            }
            // quit with no url returns to MainActivity; with a url the user is asked whether to
            // save first.
            if(action.equals("quit")){
                quitEditor(url);
                return;
            }
            if (action.equals("save")){
                savefile(url);
            }
        }
    }


    /**
     * Derives a file name once if none came with the intent, then downloads saveurl into savedir;
     * on success the page is told through docDataSaved() and a toast confirms, on failure only a
     * toast is shown.
     */
    private void savefile(String saveurl) {
        if (savefilename == null) {
            savefilename = lastPathComponent(FileMgr.getNameFromUrl(saveurl, this));
        }

        fileMgr.download(saveurl, savedir, savefilename,isnewfile, this, new FileMgr.OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(String saveFilename) {
                notifySaved();
                showtip(getString(R.string.saved_success));
                Log.d(TAG, "onDownloadSuccess: 文件保存成功");
            }

            @Override
            public void onDownloadFailed() {
                showtip(getString(R.string.saved_failed));
                Log.d(TAG, "onDownloadSuccess: 文件保存失败");
            }
        });
    }

    /**
     * Reduces a path to its final component so the saved file sits directly in savedir.
     * Backslashes become slashes first, so a\b/c.pdf gives c.pdf; an empty result, . or .. gives
     * _, and null stays null.
     */
    private static String lastPathComponent(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "_";
        }
        return base;
    }

    /**
     * The script is URL-encoded because loadUrl decodes percent escapes in javascript: URLs, e.g.
     * docDataSaved() is sent as docDataSaved%28%29. The call is posted to the UI thread because
     * WebView must be driven from it and callers include the bridge thread.
     */
    private void execJavascript(String js) {
        this.runOnUiThread(() -> {
            myWebView = (WebView) findViewById(R.id.webView);
            try {
                myWebView.loadUrl("javascript:" + URLEncoder.encode(js, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Toasts are posted to the UI thread so download callbacks can call this from any thread.
     */
    private void showtip(String str) {
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    private void notifySaved() {
        String js = "docDataSaved()";
        this.execJavascript(js);
    }

    private void quitEditor(String url) {
        if(url == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showDialog(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the document is loaded, Back only runs the page's closeEditor(); the activity is
        // not finished here.
        if(isDocLoaded) {
            String js = "closeEditor()";
            this.execJavascript(js);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Quit saves the given url and then finishes, Cancel finishes without saving; both dismiss the
     * dialog first.
     */
    private void showDialog(String url) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.back_edit_dialog6, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialogView.findViewById(R.id.quit).setOnClickListener((view)->{
            dialog.dismiss();
            if(url != null) {
                savefile(url);
            }
            finish();
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener((view)->{
            dialog.dismiss();
            finish();
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_background));
    }


    /**
     * Request code that ties the picker result in onActivityResult to the launch in
     * onShowFileChooser.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing is waiting for a picked file, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // Null when the picker was cancelled or returned no intent; only the single-Uri path
            // uses this value.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled picker leaves results null, which tells the page that no file was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData with one Uri per item; three images give a
                // three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                        Log.e(TAG, "onActivityResultAboveL: " + results[i].getPath());
                    }
                }
                // A data string, when present, replaces the ClipData array with a one-element
                // array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                Log.e(TAG, "onActivityResultAboveL: " + (results == null ? 0 : results.length));
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so a finished chooser cannot be answered twice and the early return in
        // onActivityResult applies until the next chooser opens.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity's lifecycle.
        myWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        myWebView.onResume();
    }

}
