/*
 * Routes a WebView's file-picker requests to Android's system pickers; the mode integer and the
 * owner object fixed at construction decide how. Modes 0 and 1 expect the owner to be an ApiClient
 * whose owner is an editor view. They park the pending ValueCallback on that ApiClient so the
 * activity's result handler can answer it when request code 101 returns. Mode 2 expects a chat
 * activity, stores the callback on it and uses request code 1101. JavaScript prompts, progress and
 * title events fall through to the default WebChromeClient behaviour for every mode.
 */
package app.editor;

import app.web.ApiClient;
import toast.ToastUtils;
import com.priratra.globallibs.ui.activities.ChatActivity;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Each branch casts owner without checking, so an owner whose type does not match the mode throws
 * ClassCastException.
 */
public final class EditorChromeClient extends WebChromeClient {
    public final /* synthetic */ int mode;
    public final Object owner;

    public /* synthetic */ EditorChromeClient(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        switch (this.mode) {
            default:
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.mode) {
            default:
                super.onProgressChanged(webView, newProgress);
                break;
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            default:
                super.onReceivedTitle(webView, title);
                break;
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 0:
                // Returning false tells the WebView that no chooser was shown, so it does not wait
                // on this callback.
                boolean opened = false;
                ApiClient holder = (ApiClient) this.owner;
                // When the editor's size is over the limit, only a toast is shown and the callback
                // is not stored, so no picker result can reach it.
                if (((EditorView) holder.owner).fileSize > 94371840) {
                    ToastUtils.show(2131821616);
                } else {
                    // The callback must be stored before startActivityForResult, because
                    // EditorView.onActivityResult reads it back from this same holder when request
                    // 101 returns.
                    holder.callback = valueCallback;
                    Intent imageIntent = new Intent("android.intent.action.PICK");
                    imageIntent.setType("image/*");
                    ((EditorView) holder.owner).activity.startActivityForResult(Intent.createChooser(imageIntent, "图片选择"), 101);
                    opened = true;
                }
                return opened;
            case 1:
                ApiClient holderAgain = (ApiClient) this.owner;
                // This is the same size gate as mode 0, but it reads the openFlags field of the
                // second editor view type.
                if (((app.editor2.EditorView) holderAgain.owner).openFlags > 94371840) {
                    ToastUtils.show(2131821616);
                } else {
                    holderAgain.callback = valueCallback;
                    String[] mimeTypes = fileChooserParams.getAcceptTypes();
                    Intent fileIntent = new Intent("android.intent.action.GET_CONTENT");
                    fileIntent.setType("*/*");
                    if (mimeTypes != null && mimeTypes.length > 0) {
                        String primaryType = mimeTypes[0];
                        if (primaryType != null && primaryType.startsWith("audio/")) {
                            fileIntent.setType("audio/*");
                        } else if (primaryType != null && primaryType.startsWith("video/")) {
                            fileIntent.setType("video/*");
                        } else if (primaryType != null && primaryType.startsWith("image/")) {
                            // Image requests switch to a PICK intent, the same gallery picker that
                            // modes 0 and 2 use.
                            fileIntent = new Intent("android.intent.action.PICK");
                            fileIntent.setType("image/*");
                        }
                    }

                    // A single file is requested, and the full accept list is still passed as
                    // MIME_TYPES so pickers that honour it can narrow further.
                    fileIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                    fileIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                    ((app.editor2.EditorView) holderAgain.owner).activity.startActivityForResult(Intent.createChooser(fileIntent, "选择文件"), 101);
                    return true;
                }
                // This is reached only when the size gate blocked the picker.
                return false;
            case 2:
                // Two chat activity classes from different packages share this mode, and the
                // instanceof check picks which one to cast to.
                if (this.owner instanceof com.welbelio.ktlibs.ui.activity.ChatActivity) {
                    // the other version's chat screen keeps the same callback field and request code
                    com.welbelio.ktlibs.ui.activity.ChatActivity otherChat = (com.welbelio.ktlibs.ui.activity.ChatActivity) this.owner;
                    otherChat.filePathCallback = valueCallback;
                    otherChat.startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK").setType("image/*"), "图片选择"), 1101);
                    return true;
                }
                // Otherwise the owner must be the imported ChatActivity; any other type throws
                // ClassCastException here.
                ChatActivity chatActivity = (ChatActivity) this.owner;
                chatActivity.filePathCallback = valueCallback;
                Intent chatIntent = new Intent("android.intent.action.PICK");
                chatIntent.setType("image/*");
                // Unlike modes 0 and 1, there is no size gate, and the chooser is reported as
                // shown at once.
                chatActivity.startActivityForResult(Intent.createChooser(chatIntent, "图片选择"), 1101);
                return true;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
