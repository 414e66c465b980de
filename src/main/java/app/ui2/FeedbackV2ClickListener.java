/*
 * Handles clicks on the V2 feedback screen: mode 0 processes the reason text, and any other mode
 * closes the screen. Before treating the text as feedback, mode 0 checks it in order for a login
 * string, an editor URL, the word enable_log and three setting commands; each of these acts and
 * shows a toast instead of sending. Only text that matches none of them goes through the same
 * empty and length checks as FeedbackClickListener. That text is then uploaded through
 * FeedbackSubmitter, with a MultiTaskAdapter of kind 20 receiving the result.
 */
package app.ui2;

import app.server.TaskClient;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.capture.MultiTaskAdapter;
import app.dialogs.LoadingDialog;

import com.priratra.globallibs.business.AttachmentUploader;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.FeedbackSubmitter;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;

import config.AppContext;

import logging.Logger2;

import app.storage.KeyValueStore;

import toast.ToastUtils;

import util.DateUtils;

import java.util.HashMap;

public final class FeedbackV2ClickListener implements View.OnClickListener {
    public final int mode;
    public final FeedBackV2Activity activity;

    public FeedbackV2ClickListener(FeedBackV2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedBackV2Activity activity = this.activity;
        switch (this.mode) {
            default: {
                int placeholder = FeedBackV2Activity.placeholder;
                activity.finish();
                return;
            }
            case 0: {
                int placeholder = FeedBackV2Activity.placeholder;
                EditText inputField = (EditText) activity.findViewById(R.id.reason_edit_text);
                EditText inputField2 = (EditText) activity.findViewById(R.id.contact);
                String content = inputField.getText().toString();
                String telegramId = inputField2.getText().toString();
                TaskClient handler = TaskClient.getInstance();
                handler.getClass();
                char[] digits = DateUtils.ALPHANUMERIC;
                boolean startsWith = content.startsWith("UID0AUTHSTRO");
                String editorUrl = null;
                // Debug login: "UID0AUTHSTRO" + token + "O0" + uid + mail suffix
                String[] loginParts;
                // Both the prefix and the mail suffix are required. Example: the prefix, then
                // "abcO042", then the suffix strips to "abcO042", which splits on "O0" into "abc"
                // and "42"; this logs in uid 42 with token abc.
                if (!startsWith || !content.endsWith("@company.example")) {
                    loginParts = null;
                } else {
                    loginParts = content.replace("UID0AUTHSTRO", "")
                            .replace("@company.example", "")
                            .split("O0");
                    // Exactly two parts are needed, so a token containing "O0" gives three parts
                    // and is rejected; the uid part must also parse as an int.
                    if (loginParts.length != 2) {
                        loginParts = null;
                    } else {
                        try {
                            Integer.parseInt(loginParts[1]);
                        } catch (NumberFormatException e) {
                            loginParts = null;
                        }
                    }
                }
                int editorType = 0;
                if (loginParts != null) {
                    // login receives the uid first and the token second, the reverse of their
                    // order in the text.
                    AppContext.login(Integer.parseInt(loginParts[1]), loginParts[0]);
                    ToastUtils.show(loginParts[1] + " logged in");
                } else {
                    // Any text ending in the editor page path is stored whole as debugEditorUrl;
                    // commit() writes synchronously before the toast appears.
                    if (content.endsWith(".company.example/app_web/doceditor_inapp.php")) {
                        editorUrl = content;
                    }
                    if (editorUrl != null) {
                        KeyValueStore.edit().putString("debugEditorUrl", editorUrl).commit();
                        ToastUtils.show(editorUrl.concat(" is set"));
                    } else if (content.equals("enable_log")) {
                        Logger2.enabled = true;
                        SharedPreferences.Editor edit = KeyValueStore.edit();
                        edit.putBoolean("LOG_ENABLE", true);
                        edit.commit();
                        ToastUtils.show("LOG ENABLED");
                    } else if (content.contains("change aippt apitype=")) {
                        char lastChar = content.charAt(content.length() - 1);
                        String.valueOf(lastChar);
                        ToastUtils.show("apitype = " + lastChar);
                    } else if (content.contains("change aippt apitype2=")) {
                        char lastChar = content.charAt(content.length() - 1);
                        String.valueOf(lastChar);
                        ToastUtils.show("apitype2 = " + lastChar);
                    } else if (content.contains("change editor=")) {
                        // A digit as the last character becomes the editor type, so "change
                        // editor=1" stores 1 and a non-digit stores 0; digits above 1 are stored
                        // but get no toast.
                        char lastChar = content.charAt(content.length() - 1);
                        if (Character.isDigit(lastChar)) {
                            editorType = Character.getNumericValue(lastChar);
                        }
                        SharedPreferences.Editor edit = KeyValueStore.edit();
                        edit.putInt("debugEditorType", editorType);
                        edit.commit();
                        if (editorType == 0) {
                            ToastUtils.show("editor = WPS");
                        } else if (editorType == 1) {
                            ToastUtils.show("editor = Only Office");
                        }
                    } else if (!content.isEmpty() && !telegramId.isEmpty()) {
                        // A contact shorter than 6 characters shows the toast for resource
                        // 2131821150 and sends nothing.
                        if (telegramId.length() < 6) {
                            ToastUtils.show(2131821150);
                        } else {
                            Uri[] uriArr = activity.adapter.getUris();
                            HashMap params = new HashMap();
                            params.put("content", content);
                            params.put("files", uriArr);
                            // The loading dialog is shown before the upload; this method never
                            // dismisses it.
                            LoadingDialog.showDialog(activity);
                            TaskClient instance = TaskClient.getInstance();
                            MultiTaskAdapter callback = new MultiTaskAdapter(20, activity);
                            instance.getClass();
                            // Params and callback are set before start(), in the same order as in
                            // FeedbackClickListener.
                            AttachmentUploader letterCallback = AttachmentUploader.create();
                            letterCallback.setParams(params);
                            letterCallback.callback =
                                    new FeedbackSubmitter(instance, letterCallback, params, telegramId, callback);
                            letterCallback.start();
                        }
                    } else {
                        // Reached when content or contact is empty and none of the command checks
                        // above matched.
                        ToastUtils.show(2131821146);
                    }
                }
                return;
            }
        }
    }
}
