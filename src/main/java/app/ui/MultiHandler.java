/*
 * Packs several unrelated roles into one class, chosen by the type code: a SharedPreferences
 * wrapper (type 6), holders for groups of views, a result callback that starts a payment prepay
 * call, and an OSS upload completion callback. Each role keeps its objects in the four untyped
 * slots, and every method casts those slots to the types its role expects, so each method relies
 * on the instance having been built for that role. In the preferences role, primary holds the file
 * name, quaternary the Context, secondary the opened preferences and tertiary a lazily created
 * editor.
 */
package app.ui;

import app.picturelist.PaymentHelper;
import app.callbacks.UploadCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

import app.core.dispatch.TaggedHandler;
import binding.BindingHolder;
import analytics.Analytics;
import app.timing.AppTimer;
import app.util.StringUtils;
import callbacks.ResultCallback;
import logging.Logger2;
import app.data.OssConfig;

public final class MultiHandler implements BindingHolder, OSSCompletedCallback, ResultCallback {

    // Selects which role this shared instance plays; the four slots below hold role-specific objects.
    public final int type;
    /**
     * Role-dependent slot: the preference file name in type 6, and the path segment placed after
     * keyPrefix in the upload URL.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Returns the stored value for the key. It returns an empty string when no preferences were
     * opened, the key is absent, or StringUtils.isEmpty reports the stored value empty.
     */
    public String getStringPref(String str) {
        SharedPreferences sharedPreferences = (SharedPreferences) secondary;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString(str, "");
            if (!StringUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    /**
     * Preferences role: opens the preferences file named str in mode 0 (private). With a null
     * context, secondary stays null and every read returns an empty string.
     */
    public MultiHandler(Context context, String str) {
        SharedPreferences sharedPreferences = null;
        this.type=6;
        this.secondary=null;
        this.tertiary=null;
        this.primary=str;
        this.quaternary = context;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(str, 0);
        }
        this.secondary = sharedPreferences;
    }

    /**
     * The callback methods expect this layout: obj in quaternary (payment helper or OSS config),
     * obj2 in primary, str in secondary and obj3 (the result or upload callback) in tertiary.
     */
    public MultiHandler(Object obj, Object obj2, String str, Object obj3, int i) {
        this.type=i;
        this.quaternary=obj;
        this.primary=obj2;
        this.secondary=str;
        this.tertiary=obj3;
    }

    /**
     * This view-holder constructor and the ones below only store views under a type code, and
     * which view lands in which slot differs per constructor.
     */
    public MultiHandler(FrameLayout frameLayout, RecyclerView recyclerView, Object contentBinding, SwipeRefreshLayout swipeRefreshLayout) {
        this.type=20;
        this.secondary=frameLayout;
        this.primary=recyclerView;
        this.tertiary=contentBinding;
        this.quaternary=swipeRefreshLayout;
    }

    public MultiHandler(LinearLayout layout, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.type=21;
        this.secondary=imageView;
        this.tertiary=textView;
        this.primary=textView2;
        this.quaternary=textView3;
    }

    /**
     * Unlike its siblings, this constructor takes the type code from the caller instead of fixing
     * it.
     */
    public MultiHandler(ViewGroup viewGroup, ViewGroup viewGroup2, View view, TextView textView, View view2, int type) {
        this.type=type;
        this.primary=viewGroup2;
        this.secondary=view;
        this.tertiary=textView;
        this.quaternary=view2;
    }

    public MultiHandler(LinearLayout layout2, TextView textView, EditText editText, TextView textView2, TextView textView3) {
        this.type=19;
        this.tertiary=textView;
        this.primary=editText;
        this.secondary=textView2;
        this.quaternary=textView3;
    }

    public MultiHandler(TextView textView, TextView textView2, ImageView imageView, ImageView imageView2) {
        this.type=22;
        this.tertiary=textView;
        this.primary=textView2;
        this.secondary=imageView;
        this.quaternary=imageView2;
    }

    public MultiHandler(ConstraintLayout root, AgreeUserAgreement agreeUserAgreement, FrameLayout frameLayout, ImageView imageView, TextView textView) {
        this.type=3;
        this.primary=agreeUserAgreement;
        this.quaternary=frameLayout;
        this.secondary=imageView;
        this.tertiary=textView;
    }

    /**
     * Leaves all four slots null, so only the type carries information.
     */
    public MultiHandler(int i, boolean flag) {
        this.type=i;
    }

    /**
     * Commits queued edits synchronously, then reopens the preferences from the stored Context and
     * file name. The editor stays in tertiary, so later removals keep using it.
     */
    public void commitPreferences() {
        System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
        if (editor != null) {
            editor.commit();
        }
        if (secondary != null) {
            Context context = (Context) quaternary;
            if (context != null) {
                secondary = context.getSharedPreferences((String) primary, 0);
            }
        }
    }

    /**
     * Queues removal of the key on an editor created on first use, and nothing is written until
     * commitPreferences. Empty keys and the key "t" are ignored.
     */
    public void removePreference(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals("t")) {
            if (tertiary == null) {
                SharedPreferences sharedPreferences = (SharedPreferences) secondary;
                if (sharedPreferences != null) {
                    tertiary = sharedPreferences.edit();
                }
            }
            SharedPreferences.Editor editor = (SharedPreferences.Editor) tertiary;
            if (editor != null) {
                editor.remove(str);
            }
        }
    }

    /**
     * Payment role: when the awaited value arrives, it sends the prepay request with the stored
     * primary and secondary strings and hands tertiary on as the result callback.
     */
    @Override
    public void onValue(Object obj) {
        ((PaymentHelper) quaternary).prePayWechat((String) primary, (String) secondary, (app.callbacks.ResultCallback) tertiary);
    }

    /**
     * Forwards the error unchanged to the callback held in tertiary.
     */
    @Override
    public void onError(Object obj) {
        ((app.callbacks.ResultCallback) tertiary).onError(obj);
    }

    /**
     * Upload role: client and server failures go to separate analytics events, and server failures
     * also log their error code, request id, host id and raw message. If both exceptions are null,
     * nothing is reported.
     */
    @Override
    public void onFailure(OSSRequest oSSRequest, ClientException clientException, ServiceException serviceException) {
        PutObjectRequest putObjectRequest = (PutObjectRequest) oSSRequest;
        UploadCallback uploadCallback = (UploadCallback) this.tertiary;
        String str = "文件上传";
        // The client exception is checked first, so if both are set only it reaches the callback.
        if (clientException != null) {
            Analytics.trackEvent(str, "UploadFile_client");
            uploadCallback.onError(clientException.getLocalizedMessage());
        } else if (serviceException != null) {
            Analytics.trackEvent(str, "UploadFile_server");
            Logger2.logWithTag("AliOSSTmp", serviceException.getErrorCode());
            Logger2.logWithTag("AliOSSTmp", serviceException.getRequestId());
            Logger2.logWithTag("AliOSSTmp", serviceException.getHostId());
            Logger2.logWithTag("AliOSSTmp", serviceException.getRawMessage());
            uploadCallback.onError(serviceException.getLocalizedMessage());
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        PutObjectRequest request2 = (PutObjectRequest) request;
        PutObjectResult result2 = (PutObjectResult) result;
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds since AppTimer.startTime, truncated by integer division; for example,
        // 12,345 ms elapsed gives 12.
        currentTimeMillis = (currentTimeMillis-AppTimer.startTime)/1000L;
        Analytics.trackValue("文件上传", String.valueOf(currentTimeMillis));
        Logger2.log("UploadSuccess : " + result2.getETag() + "," + result2.getRequestId());
        OssConfig uploadConfig = (OssConfig) this.quaternary;
        // Result address is domain + keyPrefix + "/" + primary + encoded secondary, with no
        // separator between primary and secondary. For example, keyPrefix "img", primary "p" and
        // secondary "x" give domain followed by "img/p" and the encoded "x".
        String str = uploadConfig.domain + uploadConfig.keyPrefix + "/" + (String) primary + TaggedHandler.percentEncode((String) secondary);
        Logger2.log(str);
        ((UploadCallback) this.tertiary).onSuccess(str);
    }
}
