/*
 * Runs the feedback screen. onCreate wires a horizontal photo list, a layout listener tying the
 * content area to the send button, region-dependent contact fields and FeedbackClickListener
 * instances numbered 0 to 6. The activity also serves as the SendFeedbackListener that
 * PhotoAdapter receives, and onSendFeedback hands the work to a ClickAction run through the base
 * class. Static helpers open the screen and build a mail intent, and copyToClipboard copies text
 * and confirms it with a toast.
 */
package com.priratra.globallibs.ui.activities;

import viewtree.GlobalLayoutListener;

import base.BaseActivity;

import logging.Logger2;

import adapters.PhotoAdapter;
import feedback.SendFeedbackListener;

import toast.ToastUtils;

import app.capture.ClickAction;
import common.ShowKeyboardAction;

import app.permission.CameraCaptureBuilder;

import app.ui2.FeedbackClickListener;
import app.ui2.MaxLengthFilter;

import util.AppUtils;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountFlowHandler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FeedbackActivity extends BaseActivity implements SendFeedbackListener {
    /** Read by the screen's listeners before they act; holds no state. */
    public static int placeholder;

    /**
     * Only starts the activity; no extras are passed, so onCreate builds its state from resources
     * and the region check alone.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
    public static final int DEFAULT_MODE = 0;

    public PhotoAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Subject and body go through Uri.encode so that spaces, & or ? in them cannot break the
     * query; a subject of "app crash", for example, becomes app%20crash. ACTION_SENDTO with a
     * mailto URI limits the chooser to apps that handle mailto.
     */
    public static void sendFeedbackEmail(Context context, String subject, String body) {
        // 创建邮件的 mailto URI
        Uri uri = Uri.parse("mailto:" + "feedback@support.example" +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(body));

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        // 添加邮件地址、主题和正文扩展信息
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        // Subject and body are also set as extras, so a mail app that reads extras instead of the
        // URI query still gets the same values.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        // 弹出应用选择器启动邮件客户端
        context.startActivity(Intent.createChooser(emailIntent, "选择邮箱"));
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    /**
     * setPrimaryClip replaces whatever the clipboard held, and the toast is shown only after the
     * copy has been made.
     */
    public final void copyToClipboard(String text) {
        // 获取系统剪切板服务
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个新的剪切板数据对象
        ClipData clip = ClipData.newPlainText("", text);
        // 将数据复制到剪切板
        clipboard.setPrimaryClip(clip);
        // 通知用户文本已被复制
        ToastUtils.show(R.string.copy_success);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        applyInsets(findViewById(R.id.top_bar), false);
        // 监听返回事件
        findViewById(R.id.back).setOnClickListener(new FeedbackClickListener(this, 0));
        // 监听发送
        findViewById(R.id.send_feedback).setOnClickListener(new FeedbackClickListener(this, 1));
        // The activity is passed twice: as the context and as the SendFeedbackListener it
        // implements, whose onSendFeedback is defined below.
        adapter = new PhotoAdapter(this, this);
        // 初始化适配器
        recyclerView = findViewById(R.id.photo_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        View content = findViewById(R.id.content_layout);
        View bottomBar = findViewById(R.id.send_feedback);
        // Registered on the content view's tree observer, so it runs on every global layout pass
        // of that tree, not only on the first one.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
                new GlobalLayoutListener(content, bottomBar);
        content.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // In the China region the email row is shown, the wx row is hidden and the second field
        // gets an email hint. Otherwise the wx rows are shown, and the field is capped by
        // MaxLengthFilter(11) and given a WeChat hint.
        if (Logger2.isChinaRegion()) {
            findViewById(R.id.layout_email).setVisibility(View.VISIBLE);
            findViewById(R.id.wx).setVisibility(View.GONE);
            EditText edit = findViewById(R.id.input_field2);
            edit.setHint(R.string.feedback_hint_email);
        } else {
            findViewById(R.id.layout_wx).setVisibility(View.VISIBLE);
            findViewById(R.id.wx).setVisibility(View.VISIBLE);
            EditText edit = findViewById(R.id.input_field2);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new MaxLengthFilter(11);
            edit.setFilters(filters);
            edit.setHint(R.string.feedback_hint_wechat);
        }

        // The phone rows are hidden in both region branches.
        findViewById(R.id.layout_phone).setVisibility(View.GONE);
        findViewById(R.id.phone).setVisibility(View.GONE);

        // Every FeedbackClickListener here is the same class, told apart only by its second
        // argument, 0 to 6 across the screen.
        findViewById(R.id.copy_email).setOnClickListener(new FeedbackClickListener(this, 2));
        findViewById(R.id.copy_wx).setOnClickListener(new FeedbackClickListener(this, 3));
        findViewById(R.id.copy_phone).setOnClickListener(new FeedbackClickListener(this, 4));
        findViewById(R.id.github).setOnClickListener(new FeedbackClickListener(this, 5));
        findViewById(R.id.usage).setOnClickListener(new FeedbackClickListener(this, 6));
        TextView version = findViewById(R.id.version);
        version.setText(AccountFlowHandler.getDefaultInstance().buildVersionInfo());
    }


    // 发送反馈
    @Override
    public final void onSendFeedback() {
        runAction(new ClickAction(12, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code, permissions and grant results are wrapped together and given to
        // Logger2.handlePermissions before the base class sees them.
        Logger2.handlePermissions(new CameraCaptureBuilder(this, requestCode, permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        EditText reasonInput = findViewById(R.id.input_field);
        // This runs on every resume, so returning to the screen queues the keyboard action for the
        // reason field again; 200 is the delay passed to Logger2.postDelayed.
        Logger2.postDelayed(200, new ShowKeyboardAction(16, reasonInput));
    }
}
