/*
 * Handles clicks on the complaint screen, with mode choosing the action. Modes 0 and 6 close the
 * screen, modes 1 to 5 highlight one category option and store its fixed label in
 * activity.currentText, and any other mode submits the complaint. A submit needs a category,
 * content and contact, and posts them to "/user/Feedback" through the network AccountFlowHandler,
 * with a MultiTaskAdapter receiving the reply; otherwise it shows a toast. Here currentText is set
 * only by modes 1 to 5, so a category click must come before the submit.
 */
package app.ui2;

import app.server.TaskClient;

import android.view.View;

import app.capture.MultiTaskAdapter;
import app.core.dispatch.TaggedHandler;

import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.ui.activities.ComplaintActivity;

import java.util.HashMap;

import toast.ToastUtils;

import util.AppUtils;

public final class ComplaintClickListener implements View.OnClickListener {
    public final int mode;
    public final ComplaintActivity activity;

    public ComplaintClickListener(ComplaintActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComplaintActivity activity = this.activity;
        switch (mode) {
            default:
                String content = activity.binding.contentInput.getText().toString();
                String contactInfo = activity.binding.contactInput.getText().toString();
                // All three values are required; if any is empty, resource 2131821630 is shown as
                // a toast and no request is made.
                if (!AppUtils.isEmpty(activity.currentText)
                        && !AppUtils.isEmpty(contactInfo)
                        && !AppUtils.isEmpty(content)) {
                    TaskClient handler = TaskClient.getInstance();
                    String text = activity.currentText;
                    MultiTaskAdapter callback = new MultiTaskAdapter(19, activity);

                    // The getClass() calls have no effect except to throw if the instance is null.
                    handler.getClass();

                    AccountFlowHandler instance = AccountFlowHandler.getNetworkInstance();
                    // The reply goes through AccountFlowHandler kind 7, which wraps the adapter
                    // built with kind 19 around the activity.
                    AccountFlowHandler requestCallback = new AccountFlowHandler(7, callback);
                    instance.getClass();
                    HashMap params = new HashMap();
                    // The category label and the typed text are sent as one comma-joined content
                    // value, so label "X" and text "spam" give "X,spam"; type is always "2".
                    params.put("content", text + "," + content);
                    params.put("contact", contactInfo);
                    params.put("type", String.valueOf(2));
                    ((TaggedHandler) instance.target)
                            .sendSignedRequest(
                                    "/user/Feedback",
                                    params,
                                    requestCallback);
                } else {
                    ToastUtils.show(2131821630);
                }
                return;
            case 0: {
                int placeholder = ComplaintActivity.placeholder;
                activity.finish();
                return;
            }
            case 1:
                // Each category click replaces the previous label, so only the last category
                // chosen is sent.
                activity.highlightTab(activity.binding.pornOption);
                activity.currentText = "\u8272\u60c5";
                return;
            case 2:
                activity.highlightTab(activity.binding.violenceOption);
                activity.currentText = "\u8840\u8165\u66b4\u529b";
                return;
            case 3:
                activity.highlightTab(activity.binding.harmfulOption);
                activity.currentText = "\u6709\u5bb3\u7684";
                return;
            case 4:
                activity.highlightTab(activity.binding.infringementOption);
                activity.currentText = "\u4fb5\u6743";
                return;
            case 5:
                activity.highlightTab(activity.binding.otherOption);
                activity.currentText = "\u5176\u4ed6";
                return;
            case 6: {
                int placeholder = ComplaintActivity.placeholder;
                activity.finish();
                return;
            }
        }
    }
}
