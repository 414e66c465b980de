/*
 * Shows a converted file as images and, when it is given the source's view URL, adds a tab that
 * shows that source in a WebView. For names containing ".zip", the page count is the integer after
 * the last colon of "fileurl". More than one page fills a scrolling list with myfiles/name0.jpg,
 * name1.jpg and so on. One page shows name0.jpg in a zoomable view, and other names show
 * myfiles/filename directly. Save and share work as in PreViewActivity, and onDestroy clears the
 * FileMgr type fields.
 */
package com.velritec.pdf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.utils.StatusBarUtil;

import java.io.File;
import java.util.Objects;

import me.kareluo.intensify.image.IntensifyImageView;

import static android.content.ContentValues.TAG;

public class TransPreviewActivity extends AppCompatActivity {

    private StatusBarUtil statusBarUtil;
    String[] docs = {"doc", "docx", "dot", "dotx"};
    String[] xlss = {"xls", "xlsx", "csv"};
    String[] ppts = {"ppt", "pptx"};
    String[] pdfs = {"pdf"};
    String[] img = {"jpeg", "jpg", "png", "gif"};
    String[] txt = {"txt"};

    /**
     * Internal myfiles folder; onCreate assigns it before loadView reads it.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_preview);
        // Zoomable view for a non-zip image; long_img plays the same role for single-page zip
        // output.
        IntensifyImageView imageView = findViewById(R.id.webView2);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();
        WebView webView1 = (WebView) findViewById(R.id.webView1);
        TextView tab1 = findViewById(R.id.tab1);
        TextView tab2 = findViewById(R.id.tab2);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        Intent intent = getIntent();
        String filename = intent.getStringExtra("filename");
        String fileurl = intent.getStringExtra("fileurl");
        TextView file_name = findViewById(R.id.file_name);
        ScrollView mLinearLayout = findViewById(R.id.scrollView);
        file_name.setText(filename.substring(0, filename.lastIndexOf(".")));
        path = this.getFilesDir().getAbsolutePath() + "/myfiles/";
        // Allows zooming from 1x up to 16x.
        imageView.setMaximumScale(16);//缩放倍数
        imageView.setMinimumScale(1);
        //设置缓存格式
        webView1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setAllowFileAccess(true);

        webView1.getSettings().setSupportMultipleWindows(false);
        webView1.setWebViewClient(new WebViewClient());

        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        IntensifyImageView intensifyImageView = findViewById(R.id.long_img);
        // Stays 0 for non-zip files, which makes showTabContent pick a single image view.
        int number = 0;

        if (filename.contains(".zip")) {
            imageView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            webView1.setVisibility(View.GONE);
            Log.d(TAG, "onCreate: " + fileurl.lastIndexOf(":") + 1);
            // The text after the last colon must be an integer, or parseInt throws
            // NumberFormatException; e.g. a fileurl ending in ":3" gives 3.
            number = Integer.parseInt(fileurl.substring(fileurl.lastIndexOf(":") + 1));
            // e.g. three pages of "a.zip" load a0.jpg to a2.jpg into the list; one page shows only
            // a0.jpg in long_img.
            if (number > 1) {
                loadView(number, filename);
            } else {
                mLinearLayout.setVisibility(View.GONE);
                intensifyImageView.setVisibility(View.VISIBLE);
                String item = filename.replace(".zip", "0.jpg");
                intensifyImageView.setImage(path + item);
            }
        } else {
            webView1.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            imageView.setImage(path + filename);
        }
        // webView1 loads the source page at once but stays hidden until tab2 is chosen, so
        // switching tabs needs no reload.
        if (intent.hasExtra("fileUrl_old")) {
            int finalNumber = number;
            String fileurl_old = intent.getStringExtra("fileUrl_old");
            // The single-page view is long_img for zip output and imageView itself otherwise.
            tab1.setOnClickListener(view -> showTabContent(tab1, tab2, webView1, imageView, finalNumber, mLinearLayout, filename.contains(".zip") ? intensifyImageView : imageView, view));
            // tab2 hides every image view and shows only the source page.
            tab2.setOnClickListener(view -> {
                tab1.setSelected(false);
                tab2.setSelected(true);
                intensifyImageView.setVisibility(View.GONE);
                webView1.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            });
            tab1.setSelected(true);
            webView1.loadUrl(fileurl_old);
        } else {
            // With no source URL there is nothing to switch to, so the tab bar is hidden.
            findViewById(R.id.tab).setVisibility(View.GONE);
            imageView.setImage(path + filename);
        }
        if (filename.contains(".jpg"))
            imageView.setImage(path + filename);

        findViewById(R.id.save).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(TransPreviewActivity.this);
            builder.setMessage(getString(R.string.dialog_file_save_message));
            builder.setPositiveButton(getString(R.string.dialog_file_save_to_see), (dialogInterface, i) -> {
                Intent intents = new Intent(TransPreviewActivity.this, MainActivity.class);
                MainActivity.isToFile = true;
                startActivity(intents);
                overridePendingTransition(0, 0);
            });
            builder.setNegativeButton(getString(R.string.dialog_file_save_cancel), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        });

        if (new UserAccountModel().isVIP(TransPreviewActivity.this))
            findViewById(R.id.vip_topic).setVisibility(View.GONE);
        // Only VIP users share myfiles/filename through a content URI; others are sent to the VIP
        // screen.
        findViewById(R.id.share).setOnClickListener(view -> {
            if (new UserAccountModel().isVIP(TransPreviewActivity.this)) {
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                Uri pathUrl = FileProvider.getUriForFile(TransPreviewActivity.this,
                        "com.velritec.pdf.fileProvider", new File(path + filename));
                //先设置好分享的文件格式
                intent1.setType("application/*");
                intent1.putExtra(Intent.EXTRA_STREAM, pathUrl);
                startActivity(Intent.createChooser(intent1, getString(R.string.file_edit_share)));
            } else {
                startActivity(new Intent(TransPreviewActivity.this, VipCenterActivity.class));
            }
        });

    }

    /**
     * Uses only its arguments: selects tab1, hides webView1 and imageView, then shows the list
     * when there is more than one page and the passed single view otherwise. Because the hide
     * comes first, a non-zip imageView passed in both roles ends up visible.
     */
    static void showTabContent(TextView tab1, TextView tab2, WebView webView1, IntensifyImageView imageView, int finalNumber, ScrollView mLinearLayout, IntensifyImageView intensifyImageView, View view) {
        tab1.setSelected(true);
        tab2.setSelected(false);
        webView1.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (finalNumber > 1) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            intensifyImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loops with i from 0 to number-1, inflating one preview_image row per page, letting Glide
     * load myfiles/name i.jpg into it, and appending the row to the viewgroup container.
     */
    private void loadView(int number, String filename) {
        for (int i = 0; i < number; i++) {
            LinearLayout linearLayout = findViewById(R.id.viewgroup);
            View view = LayoutInflater.from(TransPreviewActivity.this).inflate(R.layout.preview_image, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            String item = filename.replace(".zip", i + ".jpg");
            File file = new File(path + item);
            Glide.with(this)
                    .load(file)
                    .into(imageView);
            linearLayout.addView(view);
        }
    }

    private String typeMatch(String type) {
        for (String s : xlss) {
            if (type.equals(s))
                return "表格";
        }
        for (String s : docs) {
            if (type.equals(s))
                return "文档";
        }

        for (String s : ppts) {
            if (type.equals(s))
                return "PPT";
        }

        for (String s : pdfs) {
            if (type.equals(s))
                return "PDF";
        }

        for (String s : img) {
            if (type.equals(s))
                return "图片";
        }

        for (String s : txt) {
            if (type.equals(s))
                return "文本";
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
        // Resets the FileMgr type fields that PreViewWaitingActivity also reads.
        FileMgr.type_new = null;
        FileMgr.type_old = null;
    }
}
