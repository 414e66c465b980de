/*
 * Routes results from network, login, payment and dialog callbacks to the right receiver. Each
 * AccountFlowHandler carries an int kind and an Object target, and every callback method switches
 * on kind, casts target to the type that kind expects and forwards to it. Static getters lazily
 * create shared instances: a default one (kind 1), a network one whose target is an OkHttp-backed
 * TaggedHandler, and a bind-phone one (kind 17). startPayment uses the network instance for WeChat
 * prepay, or PaymentHelper for Alipay, then registers a payment monitor on the lifecycle.
 * onSuccess of a default-kind handler either goes on to PaymentHelper.loginThenCheck or, for an
 * inactive account, first opens a phone-binding dialog that reports back through a kind 21
 * wrapper.
 */
package com.priratra.globallibs.business;

import app.capture.MultiTaskAdapter;

import app.picturelist.PaymentHelper;

import app.files.JsonResultCallback;
import app.files.CompleterCallback;

import app.dialogs.PhoneBindDialog;
import app.dialogs.PhoneBindTextWatcher;
import app.dialogs.PhoneBindClickListener;

import app.account.AccountManager;

import app.core.dispatch.TaggedHandler;
import app.core.dispatch.DispatchCallback;

import app.data.UpdateConfig;
import app.data.UserInfo;
import app.data.ProductInfo;

import app.pdf.files.OcrResultCallback;

import app.fonts.Type1FontParser;

import app.callbacks.ResultCallback;
import callbacks.SuccessCallback;
import app.callbacks.ConfirmCallback;
import app.callbacks.FailureCallback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBindings;

import com.tencent.mm.opensdk.modelmsg.SendAuth;


import api.ApiClient;

import app.ui.FragmentUtils;
import app.binding.FragmentPictureListBinding;


import config.AppContext;
import app.config.AppConfig;
import wechat.WxApiHolder;
import com.priratra.globallibs.AppInfo;
import app.callbacks.ResultListener;
import logging.Logger2;
import util.DateUtils;
import toast.ToastUtils;
import app.permission.ActionClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * The type target must have depends on both kind and the method called, and a mismatch fails with
 * ClassCastException at the cast. onResult and onError handle kinds 2 to 14 and send every other
 * kind to a FailureCallback. onFailure and onSuccess handle kinds 18 to 20 and treat every other
 * kind as a PdfPreviewBinding.
 */
public final class AccountFlowHandler implements ResultCallback, SuccessCallback, ConfirmCallback {
    public static AccountFlowHandler loginInstance = null;
    /**
     * Holds the kind 1 handler that getDefaultInstance creates on its first call and getInstance
     * returns.
     */
    public static AccountFlowHandler defaultInstance = null;
    /**
     * Kind 15 handler built by getNetworkInstance. Its target is the TaggedHandler that
     * startPayment sends signed requests through.
     */
    public static AccountFlowHandler networkInstance = null;
    /**
     * Kind 17 handler from getBindPhoneInstance. Kind 17 has no case of its own, so its results
     * fall to the default branches.
     */
    public static AccountFlowHandler bindPhoneInstance = null;
    // Selects which delegation each callback method performs on the target.
    public final int kind;
    /**
     * Besides the per-kind receiver, some methods reuse this field as working state.
     * loginWithWechat stores the activity here, observeLifecycle stores the last registered
     * monitor, and findItemByType reads it as a list. A single instance should therefore not mix
     * these uses.
     */
    public Object target;

    /**
     * Leaves target null. It must be assigned before any callback method that casts it runs, as
     * getNetworkInstance does right after construction.
     */
    public AccountFlowHandler(int kind) {
        this.kind = kind;
    }

    public AccountFlowHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Does nothing unless the current channel is listed in AppConfig.fakeOaidChannels. Otherwise
     * it writes one general log line, plus a second one when the device manufacturer matches one
     * of two names.
     */
    public static void logOaidFake() {
        if (!AppConfig.fakeOaidChannels.contains(AppContext.channel)) {
            return;
        }

        Logger2.log("getOAID fake");
        char[] arr = DateUtils.ALPHANUMERIC;
        // equalsIgnoreCase lets the check match whatever letter case the manufacturer string uses.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            Logger2.log("getHWOAID fake");
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
            Logger2.log("getHONOROAID fake");
        }
    }

    public static String buildVersionInfo() {
        String s = "V" + AppContext.versionName
                + "." + AppContext.versionCode
                + "." + AppInfo.appBuildNumber
                + "  " + AppContext.channel
                + ".2." + Build.VERSION.RELEASE
                + "." + Build.VERSION.SDK_INT
                + "\n" + Build.DISPLAY;
        // A debug build gets the "DEBUG." prefix in front of the "V".
        if (Logger2.isDebug()) {
            s = "DEBUG." + s;
        }

        return s;
    }

    public static AccountFlowHandler getDefaultInstance() {
        // Lazy creation with no locking: the instance is built on the first call and every later
        // call returns it.
        if (defaultInstance == null) {
            defaultInstance = new AccountFlowHandler(1);
        }
        return defaultInstance;
    }

    /**
     * Created on the first call and reused afterwards. Its target is a TaggedHandler tagged 16
     * over an OkHttpClient with a 10 s connect timeout and a 60 s read timeout.
     */
    public static AccountFlowHandler getNetworkInstance() {
        if (networkInstance == null) {
            networkInstance = new AccountFlowHandler(15);
            TaggedHandler requester = new TaggedHandler(16, false);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(10L, unit);
            builder.readTimeout(60L, unit);
            // The built client becomes the TaggedHandler's payload. The handler itself is what
            // startPayment later casts networkInstance.target to.
            requester.payload = builder.build();
            networkInstance.target = requester;
        }
        return networkInstance;
    }

    public static AccountFlowHandler getBindPhoneInstance() {
        // Built with no target. Callback methods that cast target need one assigned before they
        // run.
        if (bindPhoneInstance == null) {
            bindPhoneInstance = new AccountFlowHandler(17);
        }
        return bindPhoneInstance;
    }

    /** The shared instance (the default one). */
    public static AccountFlowHandler getInstance() {
        return getDefaultInstance();
    }

    /** A function that uploads a registration was used: the register conversion is logged. */
    public static void markUsed() {
        Logger2.log("adUpload_Register");
        // Always calls logOaidFake after the log line, and that method itself returns early for
        // channels not in the fake list.
        logOaidFake();
    }

    /** Whether the signed-in account is a member. */
    public boolean isVip2() {
        // PurchaseChecker.canAccess, the gate's sign-in step, reads this: a signed-in account passes.
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Used by the default branch of onSuccess to decide between continuing the purchase and asking
     * for a phone binding.
     */
    public static boolean isAccountActive() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }

        // An account is active only when logged in and its member info has visitor == 0 (not a
        // visitor account). When logged in, memberInfo must hold a UserInfo.
        return ((UserInfo) AccountManager.getInstance().memberInfo).visitor == 0;
    }

    /**
     * target is overwritten with the activity before anything else, even when WeChat turns out to
     * be missing. The caller's callback receives either a fixed error or, later, the login outcome
     * through the wrapped callbacks.
     */
    public void loginWithWechat(Activity activity, callbacks.ResultCallback callback) {
        target = activity;
        if (!WxApiHolder.api.isWXAppInstalled()) {
            callback.onError("请安装微信客户端");
            return;
        }
        // The caller's callback is wrapped in a mode 0 LoginResultCallback, which in turn sits
        // inside a DispatchCallback tagged 5.
        LoginResultCallback loginCallback = new LoginResultCallback(callback, 0);
        DispatchCallback dispatch = new DispatchCallback(5, loginCallback);
        if (!WxApiHolder.api.isWXAppInstalled()) {
            loginCallback.onFailure(AppContext.context.getString(2131821731));
        } else {
            // The dispatch wrapper is parked in WxApiHolder.pendingLogin before the request is
            // sent, so the wrapper is already in place when the WeChat reply is handled.
            WxApiHolder.pendingLogin = dispatch;
            // The authorization request asks for the snsapi_userinfo scope and carries a fixed
            // state string.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demoapp";
            WxApiHolder.api.sendReq(req);
        }
    }

    /**
     * Kinds 2 and 5 behave identically, and so do kinds 3 and 6. Every kind not listed falls to
     * the default branch.
     */
    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 2: {
                JSONObject jSONObject = (JSONObject) result;
                ((JsonResultCallback) target).onResult(jSONObject);
                return;
            }
            case 3: {
                JSONObject jSONObject2 = (JSONObject) result;
                ((OcrResultCallback) target).onSuccess(jSONObject2);
                return;
            }
            case 4: {
                JSONObject jSONObject3 = (JSONObject) result;
                ((CompleterCallback) target).onResult(jSONObject3);
                return;
            }
            case 5: {
                JSONObject jSONObject4 = (JSONObject) result;
                ((JsonResultCallback) target).onResult(jSONObject4);
                return;
            }
            case 6: {
                JSONObject jSONObject5 = (JSONObject) result;
                ((OcrResultCallback) target).onSuccess(jSONObject5);
                return;
            }
            case 7: {
                // Kind 7 ignores the result and reports Boolean.TRUE.
                Boolean bool = Boolean.TRUE;
                ((callbacks.ResultCallback) target).onValue(bool);
                return;
            }
            case 8: {
                // Kind 8 logs the account out before signalling TRUE. On the error path, kind 8
                // only shows a toast, so logout happens only on success.
                AccountManager.getInstance().logout();
                Boolean bool2 = Boolean.TRUE;
                ((DispatchCallback) target).onValue(bool2);
                return;
            }
            case 9: {
                // In kind 9 the target is the kind 10 handler that created it, and that handler's
                // target is the AccountManager to mark ready.
                AccountManager.notifyReady((AccountManager) ((AccountFlowHandler) target).target);
                return;
            }
            case 10: {
                // Kind 10 fetches user info through a kind 9 handler wrapping itself, so both a
                // fetched value and a fetch error call notifyReady at once. A failure reaching
                // kind 10 directly, by contrast, waits one second.
                AccountFlowHandler handler = new AccountFlowHandler(9, this);
                ((AccountManager) target).fetchUserInfo(new callbacks.ResultCallback() {
                    @Override
                    public void onValue(Object value) {
                        handler.onResult(value);
                    }

                    @Override
                    public void onError(Object error) {
                        handler.onError(error);
                    }
                });
                return;
            }
            case 11: {
                ((ResultListener) ((ApiClient) target).handler).onResult(Boolean.TRUE);
                return;
            }
            case 12: {
                // optString returns an empty string when "data" is absent, so the receiver gets ""
                // rather than null.
                String str2 = ((JSONObject) result).optString("data");
                ((PayOrderCallback) target).onResult(str2);
                return;
            }
            case 13: {
                JSONObject jSONObject6 = (JSONObject) result;
                // Kind 13 parses the JSON into an UpdateConfig before handing it to the ApiClient.
                UpdateConfig config = new UpdateConfig(jSONObject6);
                ((ApiClient) target).onResult(config);
                return;
            }
            case 14: {
                JSONObject jSONObject7 = (JSONObject) result;
                // Kind 14 wraps the JSON in a UserInfo for the LoginCallback.
                UserInfo userInfo = new UserInfo(jSONObject7);
                ((LoginCallback) target).onValue(userInfo);
                return;
            }
            // The default covers kinds 1, 15, 17 and any other unlisted kind. It ignores result
            // and always sends the same fixed viewer address to the FailureCallback.
            default: {
                ((FailureCallback) target)
                        .onSuccess("http://pdf-editor.example/assets/office_editor/pdf/web/viewer.html?file=demoapp_local_file_pdf.pdf");
                return;
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Kinds 18 and 19 forward the message as given. Kind 20 drops it and reports a fixed
        // localized string. Any other kind needs a PdfPreviewBinding (pending purchase) target.
        switch (kind) {
            case 18: {
                PayOrderCallback provider = (PayOrderCallback) target;
                provider.callback.onError(errorMessage);
                return;
            }
            case 19: {
                // For kind 19 the Type1FontParser acts as a pair: primary is the result callback
                // and secondary the PaymentHelper, as onSuccess also reads them.
                Type1FontParser fontParser = (Type1FontParser) target;
                ((ResultCallback) fontParser.primary).onError(errorMessage);
                return;
            }
            case 20: {
                BindCallback bind = (BindCallback) target;
                // The incoming message is discarded here. The string comes from a fixed resource
                // id.
                bind.callback.onError(AppContext.context.getString(2131821018));
                return;
            }
            default: {
                ((ResultCallback) ((PdfPreviewBinding) target).callback).onError(errorMessage);
                return;
            }
        }
    }

    /**
     * Most kinds mirror onResult's receiver and pass the error object through unchanged.
     */
    @Override
    public void onError(Object result) {
        switch (kind) {
            case 2: {
                ((JsonResultCallback) target).onError(result);
                return;
            }
            case 3: {
                ((OcrResultCallback) target).onFailure(result);
                return;
            }
            case 4: {
                ((CompleterCallback) target).onError(result);
                return;
            }
            case 5: {
                ((JsonResultCallback) target).onError(result);
                return;
            }
            case 6: {
                ((OcrResultCallback) target).onFailure(result);
                return;
            }
            case 7: {
                ((callbacks.ResultCallback) target).onError(result);
                return;
            }
            case 8: {
                // String.valueOf turns a null error into the text "null" instead of throwing.
                ToastUtils.show(String.valueOf(result));
                return;
            }
            case 9: {
                AccountManager.notifyReady((AccountManager) ((AccountFlowHandler) target).target);
                return;
            }
            case 10: {
                // Copying target into a local means the delayed task notifies this AccountManager
                // even if target changes during the 1000 ms wait.
                AccountManager accountManager = (AccountManager) target;
                Logger2.postDelayed(1000, () -> AccountManager.notifyReady(accountManager));
                return;
            }
            case 11: {
                ((ResultListener) ((ApiClient) target).handler).onError(result);
                return;
            }
            case 12: {
                ((PayOrderCallback) target).onError(result);
                return;
            }
            case 13: {
                ((ApiClient) target).onError(result.toString());
                return;
            }
            case 14: {
                ((LoginCallback) target).onError(result);
                return;
            }
            default: {
                ((FailureCallback) target).onFailure(result);
                return;
            }
        }
    }

    @Override
    public void onConfirm() {
        // Confirming behaves exactly like dismissing.
        onDismiss();
    }

    public void onDismiss() {
        // Dismissing runs the same loginThenCheck as a successful result, with the pending purchase
        // reached through the wrapping handler.
        PdfPreviewBinding provider = (PdfPreviewBinding) ((AccountFlowHandler) target).target;
        ((PaymentHelper) provider.paymentHelper).loginThenCheck((ResultCallback) provider.callback);
    }

    /**
     * Scans target as an ArrayList of ProductInfo and returns the first entry whose productId
     * equals type. It returns null when the list is empty or nothing matches.
     */
    public ProductInfo findItemByType(int type) {
        for (int i = 0; i < ((ArrayList) target).size(); i++) {
            ProductInfo info = (ProductInfo) ((ArrayList) target).get(i);
            if (info.productId == type) {
                return info;
            }
        }
        return null;
    }

    /**
     * target holds the observer handed to the lifecycle on the previous call. If it is non-null it
     * is removed from the lifecycle, then a new monitor replaces it in target and is added.
     */
    public void observeLifecycle(Lifecycle lifecycle) {
        DefaultLifecycleObserver observer = (DefaultLifecycleObserver) target;
        if (observer != null) {
            lifecycle.removeObserver(observer);
        }
        // A new monitor is made on every call. When the same lifecycle is passed each time, only
        // the newest monitor stays registered, because the previous one is removed first.
        PayMonitorMgr$2 monitor2 = new PayMonitorMgr$2();
        target = monitor2;
        lifecycle.addObserver(monitor2);
    }

    /**
     * orderInfo and orderId feed both payment paths. observeLifecycle runs whenever the guards
     * pass, for any payType, and replaces this handler's target with the monitor.
     */
    public void startPayment(Activity activity, Lifecycle lifecycle, int payType, String orderInfo, String orderId, ResultCallback callback) {
        // Returns without calling back when the activity is not usable.
        if (FragmentUtils.isUnavailable(activity)) {
            return;
        }

        // Ignore repeated requests within three seconds.
        long currentTime = System.currentTimeMillis();
        // The debounce window is shared through the static FragmentUtils.lastClickTime. For
        // example, a last click at 10000 ms and now 12500 ms gives 2500 < 3000, so the call
        // returns; at 13000 ms the difference 3000 is not below 3000, so it proceeds.
        if ((float) (currentTime - FragmentUtils.lastClickTime) < 3000.0f) {
            return;
        }
        // The timestamp is updated before payType is checked, so even a payType with no branch
        // starts a new three-second window.
        FragmentUtils.lastClickTime = currentTime;

        // payType 2 is WeChat prepay. orderInfo is kept on the PaymentHelper and sent as price,
        // and orderId goes as skuid.
        if (payType == 2) {
            PaymentHelper helper = PaymentHelper.getInstance();
            helper.data = orderInfo;
            AccountFlowHandler networkHandler = getNetworkInstance();
            // The kind 22 parser holds the helper and the caller's callback, the same pair that
            // kind 19 reads back as secondary and primary.
            Type1FontParser parser = new Type1FontParser(22, helper, callback);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "wxapp");
            params.put("price", orderInfo);
            params.put("skuid", orderId);
            ((TaggedHandler) networkHandler.target).sendSignedRequest("/user/WXPrePayV3", params, parser);
        }

        // payType 1 goes through PaymentHelper's Alipay prepay, with a PayOrderCallback that
        // carries the activity and the caller's callback.
        if (payType == 1) {
            PaymentHelper helper = PaymentHelper.getInstance();
            PayOrderCallback callback2 = new PayOrderCallback(helper, activity, callback);
            helper.prePayAlipay(orderInfo, orderId, callback2);
        }

        observeLifecycle(lifecycle);
    }

    @Override
    public void onCancel() {
        // Cancelling takes the same path as onDismiss and needs the same target shape.
        PdfPreviewBinding provider = (PdfPreviewBinding) ((AccountFlowHandler) target).target;
        ((PaymentHelper) provider.paymentHelper).loginThenCheck((ResultCallback) provider.callback);
    }

    @Override
    public void onSuccess(String code) {
        switch (kind) {
            // In kinds 18 to 20 the target carries both a helper and a callback, and success
            // resumes loginThenCheck with them.
            case 18: {
                PayOrderCallback provider3 = (PayOrderCallback) target;
                provider3.paymentHelper.loginThenCheck(provider3.callback);
                return;
            }
            case 19: {
                Type1FontParser fontParser2 = (Type1FontParser) target;
                ((PaymentHelper) fontParser2.secondary).loginThenCheck((ResultCallback) fontParser2.primary);
                return;
            }
            case 20: {
                BindCallback bind = (BindCallback) target;
                bind.task.loginThenCheck(bind.callback);
                return;
            }
            default: {
                // The only effect of this line is to make sure the shared default instance exists.
                getDefaultInstance().getClass();

                boolean isAccountActive = isAccountActive();
                // In the default branch target is the pending purchase. Its activity,
                // paymentHelper and callback are read below.
                PdfPreviewBinding provider = (PdfPreviewBinding) target;
                // Accounts that are not active are asked to bind a phone number first.
                if (!isAccountActive) {
                    Object obj = provider.activity;
                    // Shows a fixed string resource before the dialog opens.
                    ToastUtils.show(2131821725);
                    // The dialog object is shared and created once with a 60 countdown, no
                    // agreement and empty phone and code. Later calls reuse it, so only the fields
                    // set below are reset.
                    if (PhoneBindDialog.instance == null) {
                        PhoneBindDialog phoneLoginDialog = new PhoneBindDialog(0);
                        phoneLoginDialog.countdown = 60;
                        phoneLoginDialog.agreed = Boolean.FALSE;
                        phoneLoginDialog.phone = "";
                        phoneLoginDialog.code = "";
                        PhoneBindDialog.instance = phoneLoginDialog;
                    }
                    PhoneBindDialog phoneLoginDialog2 = PhoneBindDialog.instance;
                    Activity context = (Activity) provider.activity;
                    // The dialog's result comes back through a kind 21 handler wrapping this one.
                    // onDismiss and onCancel read the pending purchase through that wrapper as
                    // ((AccountFlowHandler) target).target.
                    AccountFlowHandler callback = new AccountFlowHandler(21, this);
                    phoneLoginDialog2.activity = context;
                    phoneLoginDialog2.callback = callback;
                    // The Dialog is built with a theme resource id on the purchase's activity, and
                    // the dialog object keeps it.
                    Dialog dialog = new Dialog(context, 2131886412);
                    phoneLoginDialog2.dialog = dialog;
                    // The layout is inflated with no parent. Each required child is then looked up
                    // in turn, and id is set before each lookup so that a missing view can be
                    // named in the exception at the end.
                    View view = context.getLayoutInflater().inflate(2131427530, null, false);
                    int id = 2131230877;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131230877);
                    if (textView != null) {
                        id = 2131230880;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131230880);
                        if (textView2 != null) {
                            id = 2131230926;
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, 2131230926);
                            if (imageButton != null) {
                                id = 2131231023;
                                EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131231023);
                                if (editText != null) {
                                    id = 2131231026;
                                    EditText editText2 = (EditText) ViewBindings.findChildViewById(view, 2131231026);
                                    if (editText2 != null) {
                                        id = 2131231190;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231190);
                                        if (linearLayout != null) {
                                            id = 2131231191;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131231191);
                                            if (linearLayout2 != null) {
                                                id = 2131231453;
                                                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, 2131231453);
                                                if (radioButton != null) {
                                                    id = 2131231602;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231602);
                                                    if (textView3 != null) {
                                                        id = 2131231606;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131231606);
                                                        if (textView4 != null) {
                                                            id = 2131231685;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131231685);
                                                            if (textView5 != null) {
                                                                id = 2131231692;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131231692);
                                                                if (textView6 != null) {
                                                                    id = 2131231697;
                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131231697);
                                                                    if (textView7 != null) {
                                                                        id = 2131231718;
                                                                        View divider = ViewBindings.findChildViewById(view, 2131231718);
                                                                        if (divider != null) {
                                                                            // From here all lookups succeeded. Only some of the
                                                                            // views go into the binding; the two LinearLayouts,
                                                                            // two of the TextViews and the divider are only
                                                                            // checked for presence.
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                            FragmentPictureListBinding phoneLoginDialogBinding = new FragmentPictureListBinding();
                                                                            phoneLoginDialogBinding.root = constraintLayout;
                                                                            phoneLoginDialogBinding.sendCodeText = textView;
                                                                            phoneLoginDialogBinding.submitText = textView2;
                                                                            phoneLoginDialogBinding.closeButton = imageButton;
                                                                            phoneLoginDialogBinding.phoneInput = editText;
                                                                            phoneLoginDialogBinding.codeInput = editText2;
                                                                            phoneLoginDialogBinding.agreementRadio = radioButton;
                                                                            phoneLoginDialogBinding.termsText = textView5;
                                                                            phoneLoginDialogBinding.privacyText = textView6;
                                                                            phoneLoginDialog2.binding = phoneLoginDialogBinding;
                                                                            // Sets a fixed title and a fixed label on the submit
                                                                            // button.
                                                                            textView3.setText("绑定手机");
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).submitText).setText("绑定");
                                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ((FragmentPictureListBinding) phoneLoginDialog2.binding).root;
                                                                            ((Dialog) phoneLoginDialog2.dialog).setContentView(constraintLayout2);
                                                                            // The root is stretched to the full screen width in
                                                                            // pixels. Gravity 80 is Gravity.BOTTOM, so the
                                                                            // dialog sits at the bottom edge.
                                                                            ViewGroup.LayoutParams layoutParams = constraintLayout2.getLayoutParams();
                                                                            int width = context.getResources().getDisplayMetrics().widthPixels;
                                                                            layoutParams.width = width;
                                                                            constraintLayout2.setLayoutParams(layoutParams);
                                                                            ((Dialog) phoneLoginDialog2.dialog).getWindow().setGravity(80);
                                                                            ((Dialog) phoneLoginDialog2.dialog).setCanceledOnTouchOutside(false);
                                                                            ((EditText) ((FragmentPictureListBinding) phoneLoginDialog2.binding).phoneInput).addTextChangedListener(new PhoneBindTextWatcher(phoneLoginDialog2, 0));
                                                                            ((EditText) ((FragmentPictureListBinding) phoneLoginDialog2.binding).codeInput).addTextChangedListener(new PhoneBindTextWatcher(phoneLoginDialog2, 1));
                                                                            ((ImageButton) ((FragmentPictureListBinding) phoneLoginDialog2.binding).closeButton).setOnClickListener(new PhoneBindClickListener(phoneLoginDialog2, 4));
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).sendCodeText).setOnClickListener(new ActionClickListener(phoneLoginDialog2, context));
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).submitText).setOnClickListener(new PhoneBindClickListener(phoneLoginDialog2, 0));
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).submitText).setClickable(false);
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).termsText).setOnClickListener(new PhoneBindClickListener(phoneLoginDialog2, 1));
                                                                            ((TextView) ((FragmentPictureListBinding) phoneLoginDialog2.binding).privacyText).setOnClickListener(new PhoneBindClickListener(phoneLoginDialog2, 2));
                                                                            ((RadioButton) ((FragmentPictureListBinding) phoneLoginDialog2.binding).agreementRadio).setOnClickListener(new PhoneBindClickListener(phoneLoginDialog2, 3));
                                                                            ((RadioButton) ((FragmentPictureListBinding) phoneLoginDialog2.binding).agreementRadio).setChecked(false);
                                                                            phoneLoginDialog2.agreed = Boolean.FALSE;
                                                                            ((Dialog) phoneLoginDialog2.dialog).show();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when some lookup returned null. getResourceName turns the id of
                    // that missing view into its resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    ((PaymentHelper) provider.paymentHelper).loginThenCheck((ResultCallback) provider.callback);
                    return;
                }
            }
        }
    }
}
