/*
 * Runs after the attachments of a feedback submission have been uploaded, and then sends the
 * feedback itself. onSuccess turns params into JSON through the requester and appends each entry
 * of its files array to the content as an [IMG]path[/IMG] line. It then posts content and contact
 * to /user/Feedback through the network AccountFlowHandler's signed request. The reply goes to a
 * mode-1 LoginResultCallback, which reports Boolean.TRUE or the error to the caller's callback.
 */
package com.priratra.globallibs.business;



import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.FailureCallback;
import callbacks.ResultCallback;

import app.core.dispatch.TaggedHandler;
import app.server.TaskClient;

public final class FeedbackSubmitter implements FailureCallback
{
    public final AttachmentUploader requester;
    public final TaskClient api;
    public final HashMap params;
    public final String contact;
    public final ResultCallback callback;

    @Override
    public void onSuccess(Object value)
    {
        // The flag is not used; the cast only requires a Boolean.
        Boolean flag = (Boolean) value;
        JSONObject json = requester.toJson(params);

        String content = json.optString("content");
        JSONArray imgJsonArr = json.optJSONArray("files");
        // optJSONArray returns null without a files key, so the JSON must carry one for this loop.
        for (int i = 0; i < imgJsonArr.length(); i++)
        {
            String imgPath = imgJsonArr.optString(i);
            // Example: content "Hi" with files ["a.png"] becomes "Hi\n[IMG]a.png[/IMG]".
            content = new StringBuilder(content).append("\n[IMG]").append(imgPath).append("[/IMG]").toString();
        }

        AccountFlowHandler usrMgr = AccountFlowHandler.getNetworkInstance();
        LoginResultCallback callback = new LoginResultCallback(this.callback, 1);
        // Throws NullPointerException when there is no network instance, before any request is
        // built.
        usrMgr.getClass();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        ((TaggedHandler)usrMgr.target).sendSignedRequest("/user/Feedback", params, callback);
    }

    /**
     * A failed upload sends no feedback and tells the caller, as a failed submission does.
     */
    @Override
    public void onFailure(Object data)
    {
        callback.onError(data);
    }

    public FeedbackSubmitter(TaskClient api, AttachmentUploader requester, HashMap params, String contact, ResultCallback callback)
    {
        this.api = api;
        this.requester = requester;
        this.params = params;
        this.contact = contact;
        this.callback = callback;
    }
}
