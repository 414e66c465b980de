/*
 * Handles clicks on the feedback screen for either of two FeedbackActivity classes, chosen by
 * mode. Mode 0 closes the screen, and mode 1 checks the content and contact fields, then uploads
 * them with the attached files. Modes 2 to 5 copy fixed contact strings through copyToClipboard.
 * Any other mode sends a feedback email whose subject carries the app info and the credential's
 * errorCode. The activity is held as a FragmentActivity and cast where needed, so modes 1 to 5
 * need it to be one of the two feedback classes.
 */
package app.ui2;

import app.server.TaskClient;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.core.dispatch.TaggedHandler;
import app.dialogs.LoadingDialog;

import com.priratra.globallibs.business.AttachmentUploader;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.FeedbackSubmitter;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

import config.AppContext;

import logging.Logger2;

import toast.ToastUtils;

import java.util.HashMap;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final androidx.fragment.app.FragmentActivity activity;

    public FeedbackClickListener(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.FragmentActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int placeholder = FeedbackActivity.placeholder;
                activity.finish();
                return;
            }
            case 1: {
                int placeholder = FeedbackActivity.placeholder;
                EditText inputField = (EditText) activity.findViewById(R.id.input_field);
                EditText inputField2 = (EditText) activity.findViewById(R.id.input_field2);
                // When R.id.input_field2 is not found, the contact is read from the view with id
                // 2131230953.
                if (inputField2 == null) {
                    // the other build's feedback screen keeps the contact in its own field
                    inputField2 = (EditText) activity.findViewById(2131230953);
                }
                String content = inputField.getText().toString();
                String contact = inputField2.getText().toString();
                // Both fields must be non-empty, and a contact shorter than 6 characters, such as
                // "12345", gets a separate toast before any upload starts.
                if (!content.isEmpty() && !contact.isEmpty()) {
                    if (contact.length() < 6) {
                        ToastUtils.show(2131821150);
                        return;
                    }
                    // The attachment URIs come from whichever adapter the concrete activity type
                    // has, and are sent under "files" along with the content.
                    Uri[] uriArr = (activity instanceof FeedbackActivity ? ((FeedbackActivity) activity).adapter : ((com.welbelio.ktlibs.ui.activity.FeedbackActivity) activity).attachmentAdapter).getUris();
                    HashMap params = new HashMap();
                    params.put("content", content);
                    params.put("files", uriArr);
                    // The loading dialog is shown before the upload starts; nothing in this method
                    // dismisses it.
                    LoadingDialog.showDialog(activity);
                    TaskClient instance = TaskClient.getInstance();
                    TaggedHandler callback = new TaggedHandler(18,
                            activity);
                    instance.getClass();
                    // The uploader is set up in order: params first, then its FeedbackSubmitter
                    // callback, which also receives the contact and the TaggedHandler of kind 18,
                    // and only then start().
                    AttachmentUploader letterCallback = AttachmentUploader.create();
                    letterCallback.setParams(params);
                    letterCallback.callback =
                            new FeedbackSubmitter(instance, letterCallback, params, contact, callback);
                    letterCallback.start();
                    return;
                } else {
                    ToastUtils.show(2131821146);
                    return;
                }
            }
            case 2: {
                int placeholder = FeedbackActivity.placeholder;
                copyToClipboard("support0000");
                return;
            }
            case 3: {
                int placeholder = FeedbackActivity.placeholder;
                copyToClipboard("10000000");
                return;
            }
            case 4: {
                int placeholder = FeedbackActivity.placeholder;
                copyToClipboard("10000000000");
                return;
            }
            case 5: {
                int placeholder = FeedbackActivity.placeholder;
                copyToClipboard("10000000");
                return;
            }
            default: {
                int placeholder = FeedbackActivity.placeholder;
                activity.getClass();
                // A RuntimeException while building or sending the email is logged and shown as
                // the toast for resource 2131821297 instead of escaping the click handler.
                try {
                    FeedbackActivity.sendFeedbackEmail(
                            activity,
                            "Feedback - "
                                    + Logger2.getAppInfo()
                                    + " - UID("
                                    + AppContext.credential.errorCode
                                    + ")",
                            ((EditText) activity.findViewById(R.id.input_field)).getText().toString());
                    return;
                } catch (RuntimeException ex) {
                    Logger2.error(ex.getMessage());
                    ToastUtils.show(2131821297);
                    return;
                }
            }
        }
    }

    /** Both feedback screens copy a contact the same way. */
    void copyToClipboard(String text) {
        // Any activity that is not the first FeedbackActivity class is cast to the other one, so a
        // third type would throw ClassCastException.
        if (activity instanceof FeedbackActivity) {
            ((FeedbackActivity) activity).copyToClipboard(text);
        } else {
            ((com.welbelio.ktlibs.ui.activity.FeedbackActivity) activity).copyToClipboard(text);
        }
    }
}
