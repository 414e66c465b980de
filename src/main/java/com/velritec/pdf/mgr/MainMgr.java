/*
 * Wraps the app's backend calls behind a shared MainMgr. The first group of methods fills a
 * HashMap of endpoint arguments and hands it to AppClient.get, which signs the request and passes
 * the raw JSON reply to an HttpUtil.IHttpDataListener. Conversion jobs are started by request
 * calls and checked by separate query calls. initUserInfo uses that path to fetch the member
 * record and copy its fields into UserAccountModel. The second group goes through AccountManager
 * and the signed-request handler from AccountFlowHandler, reporting through IGetDataListener. All
 * login and bind calls there funnel into signIn, while the e-mail and googleLogin variants fail at
 * once.
 */
package com.velritec.pdf.mgr;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.LauncherActivity;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.utils.ToastMessages;

import java.util.HashMap;

import app.account.AccountManager;
import app.core.dispatch.TaggedHandler;
import app.data.UserInfo;
import callbacks.ResultCallback;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.business.LoginCallback;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.listener.IGetDataListener;
import config.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMgr {
    /**
     * Each instance owns its own AppClient. The public constructor lets callers create instances
     * besides the shared one.
     */
    private final AppClient client;
    private static MainMgr _instance = null;

    public MainMgr() {
        this.client = new AppClient();
    }

    /**
     * Created lazily on the first call; later calls return that same instance.
     */
    public static MainMgr getInstance() {
        if (MainMgr._instance == null) {
            MainMgr._instance = new MainMgr();
        }
        return MainMgr._instance;
    }


    /**
     * Only the phone is sent; buildURL adds the common app parameters and, when a uid is stored,
     * the signature.
     */
    public void smsCode(String phone, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("phone", phone);
        this.client.get("user/GetSMSCode", args, httpDataListener);
    }

    /**
     * Overload of the IGetDataListener version further down. The listener's type picks which one
     * runs, and a bare null would be ambiguous.
     */
    public void phoneLogin(String phone, String vcode, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("devicemodel", Build.MODEL);
        args.put("vcode", vcode);
        this.client.get("user/PhoneLogin", args, httpDataListener);
    }

    public void feedBack(String content, String contact, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("content", content);
        args.put("contact", contact);
        this.client.get("user/Feedback", args, httpDataListener);
    }

    public void wechatLogin(String wxcode, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("code", wxcode);
        args.put("devicemodel", Build.MODEL);
        this.client.get("user/WXLogin", args, httpDataListener);
    }

    /**
     * Sends no arguments. The user is identified only by the u and x pair, which buildURL adds
     * when Constants.uid is set.
     */
    public void getInfoById(HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        this.client.get("user/GetUInfo", args, httpDataListener);
    }

    public void editWord(String fileurl, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("action", "view");
        // The value is encoded here and again in buildURL, so "a/b" becomes "a%2Fb" and then
        // "a%252Fb" in the query. A null url becomes a null entry, which buildURL skips.
        args.put("fileurl", fileurl == null ? null : AppClient.encodeField(fileurl));
        this.client.get("office/GoEditor", args, httpDataListener);
    }

    public void getUploadArguments(HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        this.client.get("user/UploadTaskFile", args, httpDataListener);
    }

    public void cancelAccount(HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        this.client.get("user/CancelAccount", args, httpDataListener);
    }

    public void bindWechat(String wxcode, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("code", wxcode);
        this.client.get("user/BindWeixin", args, httpDataListener);
    }

    public void bindPhone(String phone, String vcode, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vcode", vcode);
        args.put("phone", phone);
        this.client.get("user/BindPhone", args, httpDataListener);
    }

    /**
     * Shares user/PrePay with wxPay. Only type differs, and this one also sends alipay_v2=1.
     */
    public void aliPay(String price, String skuid, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "alipayapp");
        args.put("price", price);
        args.put("skuid", skuid);
        args.put("alipay_v2", "1");
        this.client.get("user/PrePay", args, httpDataListener);
    }

    public void wxPay(String price, String skuid, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "wxapp");
        args.put("price", price);
        args.put("skuid", skuid);
        this.client.get("user/PrePay", args, httpDataListener);
    }

    public void getVipList(HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        this.client.get("user/ListSku", args, httpDataListener);
    }
    public void getYinsi(LauncherActivity launcherActivity, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        this.client.get("user/ListSku", args, httpDataListener);
    }

    /**
     * The job is described as a JSON string in taskparams, which buildURL URL-encodes like any
     * other value. If a put throws, the error is printed, no request is sent and the listener is
     * never called.
     */
    public void requestTaskToPDF(String url, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("tasktype", "oo_doc2pdf");
        try {
            JSONObject taskobj = new JSONObject();
            taskobj.put("url", url);
            taskobj.put("to", "pdf");
            args.put("taskparams", taskobj.toString());
            this.client.get("user/RequestTask", args, httpDataListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same task type and endpoint as requestTaskToPDF; only the "to" field, docx here, selects the
     * output.
     */
    public void requestTaskToWord(String url, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("tasktype", "oo_doc2pdf");
        try {
            JSONObject taskobj = new JSONObject();
            taskobj.put("url", url);
            taskobj.put("to", "docx");
            args.put("taskparams", taskobj.toString());
            this.client.get("user/RequestTask", args, httpDataListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Nested JSON: taskparams carries an external OCR endpoint in apiUrl plus a params object with
     * the url and paragraph given as the string "true".
     */
    public void requestTaskToTXT(String url, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("tasktype", "bd_ocr");
        try {
            JSONObject taskobj = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("url", url);
            param.put("paragraph", "true");
            taskobj.put("apiUrl", "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic");
            taskobj.put("params", param);
            args.put("taskparams", taskobj.toString());
            this.client.get("user/RequestTask", args, httpDataListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the user/RequestTask jobs, this sends flat arguments with type fixed to "pdf";
     * queryTaskHTMl later looks it up by token.
     */
    public void requestTaskToHTML(String url, HttpUtil.IHttpDataListener httpDataListener)
    {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", "pdf");
        args.put("url", url);
        this.client.get("scanner/RequestDoc2Html", args, httpDataListener);
    }
    /**
     * type and outtype are forwarded unchanged from the caller.
     */
    public void requestTaskToImg(String url,String type,String outtype, HttpUtil.IHttpDataListener httpDataListener)
    {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("url", url);
        args.put("outtype", outtype);
        this.client.get("scanner/RequestDoc2Img", args, httpDataListener);
    }

    /**
     * Queried afterwards through queryTaskPPT with the returned token.
     */
    public void requestTaskToPPT(String url,String type, HttpUtil.IHttpDataListener httpDataListener)
    {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("url", url);
        this.client.get("scanner/RequestPdf2Doc", args, httpDataListener);
    }

    /**
     * Both image jobs send only the url in taskparams; the task type alone decides what the
     * backend produces.
     */
    public void requestTaskImgToWord(String url, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("tasktype", "textin_docrestore");
        try {
            JSONObject taskobj = new JSONObject();
            taskobj.put("url", url);
            args.put("taskparams", taskobj.toString());
            this.client.get("user/RequestTask", args, httpDataListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void requestTaskImgToExcel(String url, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("tasktype", "textin_tablerecognize");
        try {
            JSONObject taskobj = new JSONObject();
            taskobj.put("url", url);
            args.put("taskparams", taskobj.toString());
            this.client.get("user/RequestTask", args, httpDataListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a user/RequestTask job by its task id, whereas the scanner jobs below are looked up
     * by token.
     */
    public void queryTaskPDF(String taskid, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("taskid", taskid);
        this.client.get("user/QueryTask", args, httpDataListener);
    }

    public void queryTaskPPT(String Token, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("token", Token);
        this.client.get("scanner/QueryPdf2Doc", args, httpDataListener);
    }
    public void queryTaskHTMl(String Token, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        args.put("token", Token);
        this.client.get("scanner/QueryDoc2Html", args, httpDataListener);
    }

    public void updateApk(String version, HttpUtil.IHttpDataListener httpDataListener) {
        HashMap<String, String> args = new HashMap<>();
        // buildURL already adds v as the build number, so this query carries v twice: first the
        // build, then this version.
        args.put("v", version);
        this.client.get("pub/Cfg", args, httpDataListener);
    }

    /**
     * Only builds the signed URL and sends nothing; its timestamp and signature are fixed at the
     * time of this call. fileurl is double-encoded as in editWord.
     */
    public String getViewURL(String url) {
        HashMap<String, String> args = new HashMap<>();
        args.put("action", "view");
        args.put("fileurl", url == null ? null : AppClient.encodeField(url));
        String requestUrl = this.client.buildURL("office/GoViewer", args);
        return requestUrl;
    }

    /**
     * Fetches the URL exactly as given with a fresh HttpUtil, without the app parameters or
     * signature that AppClient adds.
     */
    public void getPDFUrl(String url,HttpUtil.IHttpDataListener httpDataListener) {
        HttpUtil net = new HttpUtil();
        net.get(url, httpDataListener);
    }

    //保存至本地
    public void initUserInfo(Context context) {
        // "".equals(null) is false, so a null uid passes the first test and is then stopped by the
        // second without throwing.
        if (!"".equals(Constants.uid) && Constants.uid != null) {
            MainMgr.getInstance().getInfoById(new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONObject object = response.getJSONObject("data");
                            //id
                            String id = object.getString("id");
                            //channel
                            String channel = object.getString("channel");
                            //inviterid
                            String inviterid = object.getString("inviterid");
                            //wxunionid
                            String wxunionid = object.getString("wxunionid");
                            //nickname
                            String nickname = object.getString("nickname");
                            //invitecode
                            String invitecode = object.getString("invitecode");
                            //phone
                            String phone = object.getString("phone");
                            //headurl
                            String headurl = object.getString("headurl");
                            //logintime
                            String logintime = object.getString("logintime");
                            //vipexpiretime
                            String vipexpiretime = object.getString("vipexpiretime");

                            // All ten fields are read before any setter runs. A missing key throws
                            // JSONException, which is caught, and then nothing is stored. That
                            // includes a skuinfo without title, which throws before the setters
                            // below.
                            UserAccountModel model = new UserAccountModel();
                            if (!object.isNull("memberinfo")) {
                                JSONObject memberinfo = object.getJSONObject("memberinfo");
                                if (!memberinfo.isNull("skuinfo")) {
                                    JSONObject skuinfo = memberinfo.getJSONObject("skuinfo");
                                    String skuid_title = skuinfo.getString("title");
                                    model.setSkuid_title(context, skuid_title);
                                }
                            }
                            model.setId(context, id);
                            model.setChannel(context, channel);
                            model.setNickName(context, nickname);
                            model.setHeadUrl(context, headurl);
                            model.setPhone(context, phone);
                            model.setLogintime(context, logintime);
                            model.setInviterid(context, inviterid);
                            model.setWxunionid(context, wxunionid);
                            model.setInvitecode(context, invitecode);
                            model.setVipexpiretime(context, vipexpiretime);
                            Log.d("ContentValues", "onSuccess: 获取用户信息成功！" + response.toString());

                        } else {
                            // A non-zero code is handed to ToastMessages along with the context. A
                            // network failure is only logged in onFailure.
                            new ToastMessages(context, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reason) {
                    Log.d("ContentValues", "onFailure: 请求失败！");
                }
            });
        }
    }

    public void initTestAccount(Context context) {

    }

    /** Signed in: the account manager holds the member's info. */
    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** The signed-in member's info, or null. */
    public UserInfo getUserinfo() {
        // Cast of the account manager's stored member info. The comment above says it is null when
        // no one is signed in.
        return (UserInfo) AccountManager.getInstance().memberInfo;
    }

    /** The stored account's uid (kept in the credential's errorCode), 0 when there is none. */
    public int getUID() {
        return AppContext.credential.errorCode;
    }

    public boolean isVIP() {
        return AccountManager.getInstance().isVip();
    }

    /** Asks the backend to text a sign-in code to phone (signed, as the program's sign-in pages ask); listener gets the answer. */
    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/GetSMSCode", params, new ResultCallback() {
            @Override
            public void onValue(Object value) {
                // A null value reaches the listener as null; anything else goes through
                // String.valueOf, so the number 0 becomes "0".
                listener.onSuccess(value == null ? null : String.valueOf(value));
            }

            @Override
            public void onError(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /** Email sign-in has no backend here (as emailLogin): the code request fails at once. */
    public void emailCode(String email, IGetDataListener<JSONObject> listener) {
        listener.onFailure(ServiceErr.COMMON);
    }

    /** A lifetime member (membership more than five years away). */
    public boolean isLongVIP() {
        // isLogin short-circuits, so getUserinfo is only dereferenced while someone is signed in.
        return isLogin() && getUserinfo().isLongVip();
    }

    public void logout() {
        AccountManager.getInstance().logout();
    }

    /** The entry key of the backend's app config (/pub/Cfg3), or null. */
    public JSONObject getCfg(String key) {
        // Also null when the key is absent or its value is not a JSON object, because
        // optJSONObject returns null in both cases.
        return app.config.AppConfig.configJson == null ? null : app.config.AppConfig.configJson.optJSONObject(key);
    }

    /** Signed in with an account of one's own (not a visitor's). */
    public boolean isRegistered() {
        return isLogin() && getUserinfo().visitor == 0;
    }

    /** Asks the backend for the stored account again; callback then gets whether one is signed in. */
    public void checkLogin(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback) {
        // The callback gets isLogin() on success and on error alike, so a failed refresh shows up
        // only as the current login state.
        AccountManager.getInstance().fetchUserInfo(new ResultCallback() {
            @Override
            public void onValue(Object value) {
                callback.invoke(isLogin());
            }

            @Override
            public void onError(Object error) {
                callback.invoke(isLogin());
            }
        });
    }

    public void wxLogin(String code, IGetDataListener<Boolean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // Plain logins pass false, so resetoldaccount is never sent; the bind variants forward the
        // caller's flag.
        signIn("/user/WXLogin", params, false, listener);
    }

    public void wxBindLogin(String code, boolean resetOldAccount, IGetDataListener<Boolean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        signIn("/user/WXBindLogin", params, resetOldAccount, listener);
    }

    public void phoneLogin(String phone, String vcode, IGetDataListener<Boolean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("vcode", vcode);
        signIn("/user/PhoneLogin", params, false, listener);
    }

    public void phoneBindLogin(String phone, String vcode, boolean resetOldAccount, IGetDataListener<Boolean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("vcode", vcode);
        signIn("/user/PhoneBindLogin", params, resetOldAccount, listener);
    }

    /** The backend has no e-mail sign-in: the failure is reported at once. */
    public void emailLogin(String email, String code, IGetDataListener<Boolean> listener) {
        listener.onFailure(ServiceErr.COMMON);
    }

    public void emailBindLogin(String email, String code, boolean resetOldAccount, IGetDataListener<Boolean> listener) {
        // Fails at once with ServiceErr.COMMON, like emailLogin.
        listener.onFailure(ServiceErr.COMMON);
    }

    /** The backend has no Google sign-in: the failure is reported at once. */
    public void googleLogin(String googleID, JSONObject config, IGetDataListener<Boolean> listener) {
        listener.onFailure(ServiceErr.COMMON);
    }

    public void googleBindLogin(String googleID, JSONObject config, boolean resetOldAccount, IGetDataListener<Boolean> listener) {
        // Fails at once with ServiceErr.COMMON, like googleLogin.
        listener.onFailure(ServiceErr.COMMON);
    }

    /**
     * Sends a login or bind request; the answer (uid, token) is stored and the member's info
     * fetched by the account manager, then listener learns the outcome.
     */
    private void signIn(String endpoint, HashMap<String, String> params, boolean resetOldAccount, IGetDataListener<Boolean> listener) {
        // Writes into the caller's map, overwriting any devicemodel already there.
        params.put("devicemodel", Build.MODEL);
        if (resetOldAccount) {
            // Added only when the flag is true, with the value "100"; otherwise the key is left
            // out entirely.
            params.put("resetoldaccount", "100");
        }
        // Any value counts as success and is reported as true, while errors go to the listener
        // unchanged. LoginCallback wraps this callback together with the account manager.
        ResultCallback done = new ResultCallback() {
            @Override
            public void onValue(Object value) {
                listener.onSuccess(true);
            }

            @Override
            public void onError(Object error) {
                listener.onFailure(error);
            }
        };
        ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest(endpoint, params,
                new LoginCallback(AccountManager.getInstance(), done, 1));
    }
}
