/*
 * One instance serves each complaint button, told apart by mode. A tap closes the activity, or
 * stores a category in activity.complaintText and marks its icon, or checks the three fields and
 * posts the complaint as a signed request. A category must be chosen before submitting, since
 * submit refuses an empty complaintText. Every mode of 7 or above takes the submit path.
 */
package P5;

import android.view.View;

import app.capture.MultiTaskAdapter;
import app.core.dispatch.TaggedHandler;

import com.priratra.globallibs.business.AccountFlowHandler;
import com.welbelio.ktlibs.ui.activity.ComplaintActivity;

import java.util.HashMap;

import toast.ToastUtils;

/**
 * The other build's complaint actions: 0 back, 1 to 5 choose a category (its check icon shows
 * it), 6 cancel, 7 send the complaint ("category,text", contact, type 2) to /user/Feedback.
 */
public final class ComplaintClickListener implements View.OnClickListener {
    /**
     * Indexed by mode - 1, so modes 1 to 5 map to entries 0 to 4. On submit, the chosen label goes
     * before the typed text, separated by a comma.
     */
    static final String[] CATEGORIES = {"色情", "血腥暴力", "有害的", "侵权", "其他"};

    public final ComplaintActivity activity;
    public final int mode;

    public ComplaintClickListener(ComplaintActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0 || mode == 6) {
            activity.finish();
            return;
        }
        if (mode < 6) {
            // Built again on each tap from the current binding; for example, mode 3 picks
            // icons[2], thirdCheckIcon.
            View[] icons = {activity.binding.firstCheckIcon, activity.binding.secondCheckIcon, activity.binding.thirdCheckIcon,
                    activity.binding.fourthCheckIcon, activity.binding.fifthCheckIcon};
            activity.selectItem(icons[mode - 1]);
            activity.complaintText = CATEGORIES[mode - 1];
            return;
        }
        String content = activity.binding.contentInput.getText().toString();
        String contact = activity.binding.contactInput.getText().toString();
        // Any empty value stops the send with a toast. Nothing is trimmed, so a field holding a
        // single space counts as filled.
        if (activity.complaintText.isEmpty() || content.isEmpty() || contact.isEmpty()) {
            ToastUtils.show(2131821630);
            return;
        }
        HashMap params = new HashMap();
        params.put("content", activity.complaintText + "," + content);
        params.put("contact", contact);
        params.put("type", String.valueOf(2));
        ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/Feedback", params,
                new AccountFlowHandler(7, new MultiTaskAdapter(19, activity)));
    }
}
