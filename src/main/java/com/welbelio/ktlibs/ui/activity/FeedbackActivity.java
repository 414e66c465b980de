/*
 * Shows a feedback form. onCreate attaches FeedbackClickListener instances, told apart by an
 * index, to the form's buttons and sets up a horizontal attachment strip backed by PhotoAdapter.
 * It also picks the contact field's hint and length rule by region and shows version text. Helper
 * methods copy text to the clipboard with a confirmation toast, or open an email chooser with
 * subject and body filled in. Permission results are forwarded to CameraCaptureBuilder, and the
 * adapter's send-feedback callback runs a ClickAction.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import base.BaseActivity;

import app.ui2.FeedbackClickListener;
import viewtree.GlobalLayoutListener;
import app.ui2.MaxLengthFilter;

import app.permission.CameraCaptureBuilder;

import adapters.PhotoAdapter;
import app.capture.ClickAction;
import feedback.SendFeedbackListener;

import toast.ToastUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helpers.LocaleHelper;


public class FeedbackActivity extends BaseActivity implements SendFeedbackListener {

    public static final int DEFAULT_VALUE = 0;
    public RecyclerView attachmentList;
    public PhotoAdapter attachmentAdapter;

    @Override
    public final void attachBaseContext(Context context) {
        // Wrapping the base context makes the form's resources resolve in the locale LocaleHelper
        // chooses.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    public final void copyToClipboard(String text) {
        // "clipboard" is the standard clipboard service name. The clip has an empty label and
        // replaces whatever was on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                "clipboard");
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showInfo(2131821107);
    }

    public final void sendFeedbackEmail(Context context,
            String subject, String body) {
        // Subject and body are percent-encoded into the mailto query, so "a b" becomes "a%20b".
        // They are also passed below as plain extras, so mail apps reading either form get the
        // same text.
        Uri parse = Uri.parse(
                "mailto:feedback@support.example" +
                        "?subject=" + Uri.encode(subject) +
                        "&body=" + Uri.encode(body));

        // SENDTO with a mailto URI limits the targets to mail apps, and createChooser shows the
        // picker every time.
        Intent intent = new Intent("android.intent.action.SENDTO",
                parse);
        intent.putExtra("android.intent.extra.EMAIL",
                new String[]{"feedback@support.example"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);

        context.startActivity(Intent.createChooser(intent,
                "\u9009\u62e9\u90ae\u7bb1"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(2131427384);

        findViewById(2131230842).setOnClickListener(
                new FeedbackClickListener(this, 0));
        findViewById(2131230905).setOnClickListener(
                new FeedbackClickListener(this, 1));

        List<FileInfo> arrayList = new ArrayList();

        PhotoAdapter adapter = new PhotoAdapter(this, this);
        // the program's adapter keeps its own files and draws its own add tile

        // trailing placeholder item for adding attachments
        FileInfo fileInfo = new FileInfo();
        fileInfo.fileUri = null;
        fileInfo.mimeType = "add_icon";
        arrayList.add(fileInfo);

        this.attachmentAdapter = adapter;
        this.attachmentList = (RecyclerView) findViewById(
                2131230830);

        // Horizontal so attachment thumbnails scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.attachmentList.setLayoutManager(layoutManager);
        this.attachmentList.setAdapter(this.attachmentAdapter);

        View findViewById = findViewById(2131230956);
        View findViewById2 = findViewById(2131230905);

        // The listener gets both views and runs on every layout pass of the first one.
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(findViewById, findViewById2));

        findViewById(2131230928).setVisibility(View.GONE);
        findViewById(2131231128).setVisibility(View.GONE);

        EditText editText = (EditText) findViewById(
                2131230953);
        // In the China region only a hint is set. Elsewhere the input is capped at 11 characters
        // by MaxLengthFilter and shows a different hint. setFilters replaces any filters already
        // on the field.
        if (Logger2.isChinaRegion()) {
            editText.setHint(2131821147);
        } else {
            editText.setFilters(new InputFilter[] {
                    new MaxLengthFilter(11)
            });
            editText.setHint(2131821151);
        }

        findViewById(2131231129).setVisibility(View.GONE);
        findViewById(2131231130).setVisibility(View.GONE);

        // Indices 2 to 6 let one listener class tell these five views apart.
        findViewById(2131230884).setOnClickListener(
                new FeedbackClickListener(this, 2));
        findViewById(2131230883).setOnClickListener(
                new FeedbackClickListener(this, 3));
        findViewById(2131230887).setOnClickListener(
                new FeedbackClickListener(this, 4));
        findViewById(2131230886).setOnClickListener(
                new FeedbackClickListener(this, 5));
        findViewById(2131230885).setOnClickListener(
                new FeedbackClickListener(this, 6));

        TextView textView = (TextView) findViewById(
                2131231868);

        // Throws at once if there is no default instance, before buildVersionInfo is called on it.
        Objects.requireNonNull(AccountFlowHandler.getDefaultInstance());
        textView.setText(AccountFlowHandler.getDefaultInstance().buildVersionInfo());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
        // The results are handed to CameraCaptureBuilder before the base class sees them.
        Logger2.handlePermissions(
                new CameraCaptureBuilder(this,
                        requestCode, permissions, grantResults));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // the add tile picks more pictures, as on the program's feedback screen
    @Override
    public final void onSendFeedback() {
        // Action code 12 is run through the base activity's runAction with this activity as
        // context.
        runAction(new ClickAction(12, this));
    }
}
