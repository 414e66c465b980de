/*
 * Shows a file preview in a WebView, optionally next to a second view of a bound file, and offers
 * save and share actions. onCreate reads the "url" and "filename" extras and looks up the value
 * FileBindModel stores under that filename. That value decides whether a local image or a remote
 * page backs the second tab. Tab clicks switch visibility between webView1 and either webView2 or
 * imageView, and webView2 is loaded only on first use. typeMatch turns extensions into tab labels,
 * and onDestroy clears the FileMgr type fields that PreViewWaitingActivity also reads.
 */
package com.velritec.pdf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.utils.StatusBarUtil;

import java.io.File;
import java.util.Objects;

import me.kareluo.intensify.image.IntensifyImageView;

import static android.content.ContentValues.TAG;

public class PreViewActivity extends AppCompatActivity {

    private StatusBarUtil statusBarUtil;
    /**
     * True until tab2 is first clicked, so webView2 is configured and loaded at most once per
     * activity instance.
     */
    private boolean isLoad = true;

    /**
     * Extension groups for typeMatch; entries are lowercase and matched exactly, so "DOCX" matches
     * no group.
     */
    String[] docs = {"doc", "docx", "dot", "dotx"};
    String[] xlss = {"xls", "xlsx", "csv"};
    String[] ppts = {"ppt", "pptx"};
    String[] pdfs = {"pdf"};
    String[] img = {"jpeg", "jpg", "png", "gif"};
    String[] txt = {"txt"};
    public static boolean isUpdateName = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);


        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();
        WebView webView1 = (WebView) findViewById(R.id.webView1);
        WebView webView2 = (WebView) findViewById(R.id.webView2);
        IntensifyImageView imageView = findViewById(R.id.image_preview);
        TextView tab1 = findViewById(R.id.tab1);
        TextView tab2 = findViewById(R.id.tab2);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String filename = intent.getStringExtra("filename");
        intent.getStringExtra("download_url");

        // Binding keyed by filename: a value containing "http" is a remote address, any other
        // non-empty value is a local image path, and "" is the default when nothing is stored.
        String url1 = (String) FileBindModel.get(PreViewActivity.this, filename, "");
        Log.d(TAG, "FileBindModel: " + url1);
        // Only a local, non-empty binding is drawn here; e.g. a stored path ending in scan.jpg
        // loads into imageView, while a value containing "http" is left for webView2.
        if (url1 != null && !url1.contains("http")) {
            if (!url1.equals(""))
                imageView.setImage(url1);
        }
        TextView file_name = findViewById(R.id.file_name);
        // filename must contain a dot; the title drops only the last extension, so "report.v2.pdf"
        // shows "report.v2".
        file_name.setText(filename.substring(0, filename.lastIndexOf(".")));
        // Internal-storage folder that holds the shared and html files; filename is appended to it
        // directly.
        String path = this.getFilesDir().getAbsolutePath() + "/myfiles/";
        FileMgr fileMgr = new FileMgr();
        // JavaScript, DOM storage and file access let the preview page run scripts and open file
        // URIs; the plain WebViewClient keeps link navigation inside this WebView.
        webView1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setAllowFileAccess(true);

        webView1.getSettings().setSupportMultipleWindows(false);
        webView1.setWebViewClient(new WebViewClient());

        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        // The dialog is not cancelable, so it closes only through its buttons; the positive button
        // sets the static MainActivity.isToFile before starting MainActivity with no transition
        // animation.
        findViewById(R.id.save).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(PreViewActivity.this);
            builder.setMessage(getString(R.string.dialog_file_save_message));
            builder.setPositiveButton(getString(R.string.dialog_file_save_to_see), (dialogInterface, i) -> {
                Intent intents = new Intent(PreViewActivity.this, MainActivity.class);
                MainActivity.isToFile = true;
                startActivity(intents);
                overridePendingTransition(0, 0);
            });
            builder.setNegativeButton(getString(R.string.dialog_file_save_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        });

        // The VIP banner is hidden only once, at creation, while the share button re-checks VIP
        // status on every click.
        if (new UserAccountModel().isVIP(PreViewActivity.this))
            findViewById(R.id.vip_topic).setVisibility(View.GONE);
        findViewById(R.id.share).setOnClickListener(view -> {
            if (new UserAccountModel().isVIP(PreViewActivity.this)) {
                Intent intent12 = new Intent(Intent.ACTION_SEND);
                // FileProvider turns the internal file into a content URI that the receiving app
                // can read; getUriForFile throws IllegalArgumentException for a file outside the
                // provider's configured paths.
                Uri pathUrl = FileProvider.getUriForFile(PreViewActivity.this,
                        "com.velritec.pdf.fileProvider", new File(path + filename));
                //先设置好分享的文件格式
                intent12.setType("application/*");
                intent12.putExtra(Intent.EXTRA_STREAM, pathUrl);
                startActivity(Intent.createChooser(intent12, getString(R.string.file_edit_share)));
            } else {
                startActivity(new Intent(PreViewActivity.this, VipCenterActivity.class));
            }
        });

        // The tab bar is kept when the caller passed "url1" or the binding is a local path; e.g.
        // no "url1" and a null binding hides it, while a binding to a local jpg keeps it.
        if (!intent.hasExtra("url1") && (url1 == null || url1.contains("http") || url1.equals(""))) {
            findViewById(R.id.tab).setVisibility(View.GONE);
        } else {
            String file = (String) FileBindModel.get(this, filename, "");
            if (file == null) return;
            String file_url = intent.getStringExtra("url1");
            // e.g. a binding ending in "scan.png" gives "png", so tab2 gets the image label.
            String type_old = file.substring(file.lastIndexOf(".") + 1);
            tab2.setText(typeMatch(type_old));
            tab1.setOnClickListener(v -> {
                tab1.setSelected(true);
                tab2.setSelected(false);
                // Hides the image only when a local one was drawn; with a remote binding,
                // imageView was never given an image.
                if (!url1.contains("http") && !url1.equals("")) {
                    imageView.setVisibility(View.GONE);
                }

                webView1.setVisibility(View.VISIBLE);
                webView2.setVisibility(View.GONE);
            });
            tab2.setOnClickListener(v -> {
                tab1.setSelected(false);
                tab2.setSelected(true);

                // A remote or empty binding is shown through webView2; a local binding shows
                // imageView instead.
                if (url1.contains("http") || url1.equals("")) {
                    webView2.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    webView2.setVisibility(View.GONE);
                }
                webView1.setVisibility(View.GONE);
                // Configures webView2 like webView1 and loads file_url the first time only; later
                // clicks just switch visibility and keep the page already loaded.
                if (isLoad) {
                    isLoad = false;
                    Log.d(TAG, "onCreate: " + file_url);
                    webView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    webView2.getSettings().setJavaScriptEnabled(true);
                    webView2.getSettings().setDomStorageEnabled(true);
                    webView2.getSettings().setAllowFileAccess(true);

                    webView2.getSettings().setSupportMultipleWindows(false);
                    webView2.setWebViewClient(new WebViewClient());
                    webView2.loadUrl(file_url);
                }
            });

            tab1.setSelected(true);
            // tab1 is labelled from the current file's own extension, tab2 from the bound file's.
            tab1.setText(typeMatch(filename.substring(filename.lastIndexOf(".") + 1)));
        }
        // sub keeps the dot; e.g. "page.html" gives ".html", so webView1 loads the FileProvider
        // URI of myfiles/page.html instead of the passed "url".
        String sub = filename.substring(filename.lastIndexOf("."));
        if (sub.contains("html")) {
            Uri pathUrl = FileProvider.getUriForFile(PreViewActivity.this,
                    "com.velritec.pdf.fileProvider", new File(path + filename));
            url = pathUrl.toString();
            webView1.loadUrl(url);
        } else {

            webView1.loadUrl(url);
        }
    }

    /**
     * Checks the groups in order (spreadsheet, word, slides, pdf, image, text) and then html,
     * returning the first matching localized label, or null when nothing matches.
     */
    private String typeMatch(String type) {
        for (String s : xlss) {
            if (type.equals(s))
                return getString(R.string.excel);
        }
        for (String s : docs) {
            if (type.equals(s))
                return getString(R.string.word);
        }

        for (String s : ppts) {
            if (type.equals(s))
                return getString(R.string.ppt);
        }

        for (String s : pdfs) {
            if (type.equals(s))
                return getString(R.string.pdf);
        }

        for (String s : img) {
            if (type.equals(s))
                return getString(R.string.img);
        }

        for (String s : txt) {
            if (type.equals(s))
                return getString(R.string.txt);
        }

        if (type.equals("html")) {
            return getString(R.string.html);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The FileMgr type fields are static and are read by PreViewWaitingActivity.equalsType, so
        // closing the preview resets them.
        FileMgr.type_new = null;
        FileMgr.type_old = null;
    }
}
