/*
 * Receives WeChat SDK results through Constants.wx_api and turns a successful authorization into
 * either a login or an account binding. onCreate reads the stored uid and hands the launch intent
 * to the SDK, which calls onResp. An auth response whose state matches Constants.wx_state sends
 * its code to wechatLogin when no uid is stored, or to bindWechat when one is. A successful reply
 * is followed by getInfoById, whose data is written field by field into UserAccountModel.
 * LauncherActivity.isOpen decides whether MainActivity is started, whether a pending file is
 * uploaded and whether the activity closes at once.
 */
package com.velritec.pdf.wxapi;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.LauncherActivity;
import com.velritec.pdf.MainActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.ToastMessages;
import com.velritec.pdf.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so that handleIntent can pass results back to onReq and onResp.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    //当前已登录用户的uid，未登录时为null
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, at creation: null sends the auth code down the login path, and any other
        // value sends it down the bind path.
        uid = new UserAuthModel().getUid(this);
        // Requires Constants.wx_api to be set before this activity starts; the SDK parses the
        // intent and calls onResp on this object for a response.
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Each branch ends by closing the activity, except a matching auth success, where closing
     * depends on the path taken and on the server reply.
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            // Denial and cancellation only log and close; nothing is stored and Constants.wx_state
            // is left as it was.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i(TAG, "onResp OK");
                // Only auth responses carry a code. Any other successful response only closes
                // the activity.
                if (resp instanceof SendAuth.Resp) {
                    // Only the answer to the request last sent, by its one-time state, is taken.
                    if (Constants.wx_state == null || !Constants.wx_state.equals(((SendAuth.Resp) resp).state)) {
                        finish();
                        break;
                    }
                    // Clearing the state before any request means a second delivery of the same
                    // response fails the check above and only closes the activity.
                    Constants.wx_state = null;
                    //获取到微信code
                    String code = ((SendAuth.Resp) resp).code;
                    //检查UID是否已经存在
                    if (uid == null){
                        //登录微信
                        MainMgr.getInstance().wechatLogin(code, new HttpUtil.IHttpDataListener() {
                            // Handles the reply to wechatLogin: on status 0 it saves the returned
                            // uid and token through UserAuthModel and only then calls getInfoById,
                            // so both are stored before the profile is requested.
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                Log.d(TAG, "成功了");
                                try {
                                    // This int status shadows the WeChat code string of onResp,
                                    // which can no longer be reached by that name inside the
                                    // listener.
                                    int code = jsonObject.getInt("code");
                                    if(code ==  0) {
                                        JSONObject infoObject = jsonObject.getJSONObject("data");
                                        // Overwrites the field that was read as null in onCreate,
                                        // so the activity now holds the uid returned by the
                                        // server.
                                        uid = infoObject.getString("uid");
                                        String token = infoObject.getString("token");
                                        UserAuthModel userAuthModel = new UserAuthModel();
                                        userAuthModel.setUid(WXEntryActivity.this,uid);
                                        userAuthModel.setToken(WXEntryActivity.this,token);

                                        // The profile reply is handled in this nested listener;
                                        // the upload check that follows it does not depend on what
                                        // this request returns.
                                        MainMgr.getInstance().getInfoById( new HttpUtil.IHttpDataListener() {
                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                try {
                                                    // A nonzero status skips every write and shows the
                                                    // matching ToastMessages text instead.
                                                    int code = jsonObject.getInt("code");
                                                if(code == 0){
                                                    // Each getString below throws JSONException when its
                                                    // key is missing, and all reads finish before the
                                                    // first setter, so a single missing field, say
                                                    // phone, leaves every stored field unwritten.
                                                    JSONObject infoObject = jsonObject.getJSONObject("data");
                                                    //获取id
                                                    String id = infoObject.getString("id");
                                                    //获取渠道
                                                    String channel = infoObject.getString("channel");
                                                    //获取邀请人ID
                                                    String inviterid = infoObject.getString("inviterid");
                                                    String wxunionid = infoObject.getString("wxunionid");
                                                    //获取昵称
                                                    String nickName = infoObject.getString("nickname");
                                                    //获取邀请码
                                                    String invitecode = infoObject.getString("invitecode");
                                                    //获取手机号
                                                    String phone = infoObject.getString("phone");
                                                    //获取头像地址
                                                    String headurl = infoObject.getString("headurl");
                                                    // 获取登录时间
                                                    String logintime = infoObject.getString("logintime");
                                                    //获取vip到期时间
                                                    String vipexpiretime = infoObject.getString("vipexpiretime");

                                                    UserAccountModel userAccountModel = new UserAccountModel();
                                                    //获取vip会员信息
                                                    Boolean is_hasmemberinfo = infoObject.isNull("memberinfo");
                                                    // isNull is true both when memberinfo is absent and
                                                    // when it is JSON null; in either case
                                                    // setSkuid_title is not called on this reply.
                                                    if (!is_hasmemberinfo) {
                                                        JSONObject expOBj = infoObject.getJSONObject("memberinfo");
                                                        //获取sku的标题 会员类型
                                                        Boolean is_hasskuinfo = expOBj.isNull("skuinfo");
                                                        // A title is written only when memberinfo and its
                                                        // skuinfo are both present and non-null; a skuinfo
                                                        // without a title key throws and skips every later
                                                        // write.
                                                        if (!is_hasskuinfo) {
                                                            String skuid_title = expOBj.getJSONObject("skuinfo").getString("title");
                                                            userAccountModel.setSkuid_title(WXEntryActivity.this, skuid_title);
                                                        }
                                                    }

                                                    userAccountModel.setId(WXEntryActivity.this, id);
                                                    userAccountModel.setChannel(WXEntryActivity.this,channel);//渠道
                                                    userAccountModel.setNickName(WXEntryActivity.this, nickName);
                                                    userAccountModel.setHeadUrl(WXEntryActivity.this, headurl);
                                                    userAccountModel.setPhone(WXEntryActivity.this, phone);
                                                    userAccountModel.setLogintime(WXEntryActivity.this, logintime);
                                                    userAccountModel.setInviterid(WXEntryActivity.this, inviterid);
                                                    userAccountModel.setWxunionid(WXEntryActivity.this, wxunionid);
                                                    userAccountModel.setInvitecode(WXEntryActivity.this, invitecode);
                                                    userAccountModel.setVipexpiretime(WXEntryActivity.this, vipexpiretime);

                                                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                                    // MainActivity is started only while
                                                    // LauncherActivity.isOpen is false; when it is true
                                                    // nothing is started here, and the file upload
                                                    // further down in the login reply covers that case.
                                                    if (!LauncherActivity.isOpen) {
                                                        startActivity(intent);
                                                    }

                                                    // ToastUtil posts to the main Looper, so the toast
                                                    // can be shown from whichever thread runs this
                                                    // listener.
                                                    ToastUtil toastUtil = new ToastUtil();
                                                    toastUtil.Toast(getApplicationContext(),getString(R.string.wx_login_succsess));

                                                    // Records uminit as 1 in the settings note of the
                                                    // same name; this happens only after both the login
                                                    // and the profile read succeed, never on the bind
                                                    // path.
                                                    Map<String, String> map = new ArrayMap<>();
                                                    map.put("uminit", "1");
                                                    DataUtil.saveSettingNote(WXEntryActivity.this, "uminit", map);
                                                    Log.d(TAG, "onSuccess: 获取用户信息成功！" + jsonObject.toString());
                                                }else{
                                                   // For example, status 403 shows the toast_403 text,
                                                   // while a status outside the known set shows
                                                   // unckown_error.
                                                   ToastMessages toastMessages = new ToastMessages(WXEntryActivity.this,code);
                                                }
                                                }catch (JSONException e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFailure(Object o) {
                                                Log.d(TAG, "onFailure: 请求失败！");
                                            }
                                        });
                                        // Runs after any status 0 login, whatever the profile
                                        // reply turns out to be; with LauncherActivity.isOpen true
                                        // it uploads LauncherActivity.file under
                                        // LauncherActivity.displayName, with true as the last
                                        // argument.
                                        if (LauncherActivity.isOpen){
                                            new FileMgr().UploadFile(LauncherActivity.file,WXEntryActivity.this,LauncherActivity.displayName,true);
                                        }
                                    }else{
                                        // A failed login leaves the uid field null and stores
                                        // nothing.
                                        ToastMessages toastMessages = new ToastMessages(WXEntryActivity.this,code);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A transport failure of the login request is ignored: the activity is
                            // neither closed nor shows a message here.
                            @Override
                            public void onFailure(Object o) {
                            }
                        });
                        // Closing depends only on LauncherActivity.isOpen, not on the login reply;
                        // while the launcher is open the activity is left open here.
                        if (!LauncherActivity.isOpen) {
                            finish();
                        }
                    }else{

                        // Bind path: a uid is already stored, so the code goes to bindWechat
                        // instead of wechatLogin.
                        MainMgr.getInstance().bindWechat(code, new HttpUtil.IHttpDataListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    // Status 0 refreshes the profile, 404 closes the activity and
                                    // shows wx_binded, and any other status shows its
                                    // ToastMessages text before closing.
                                    int code = jsonObject.getInt("code");
                                    if(code ==  0) {
                                        MainMgr.getInstance().getInfoById(new HttpUtil.IHttpDataListener() {
                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                try {
                                                    int code = jsonObject.getInt("code");
                                                    // A nonzero status shows its message before any
                                                    // field is read. With status 0, a missing key
                                                    // jumps to the catch and nothing is stored.
                                                    if (code != 0) {
                                                        new ToastMessages(WXEntryActivity.this, code);
                                                        return;
                                                    }
                                                    JSONObject infoObject = jsonObject.getJSONObject("data");
                                                    //获取id
                                                    String id = infoObject.getString("id");
                                                    //获取渠道
                                                    String channel = infoObject.getString("channel");
                                                    //获取邀请人ID
                                                    String inviterid = infoObject.getString("inviterid");
                                                    String wxunionid = infoObject.getString("wxunionid");
                                                    //获取昵称
                                                    String nickName = infoObject.getString("nickname");
                                                    //获取邀请码
                                                    String invitecode = infoObject.getString("invitecode");
                                                    //获取手机号
                                                    String phone = infoObject.getString("phone");
                                                    //获取头像地址
                                                    String headurl = infoObject.getString("headurl");
                                                    // 获取登录时间
                                                    String logintime = infoObject.getString("logintime");
                                                    //获取vip到期时间
                                                    String vipexpiretime = infoObject.getString("vipexpiretime");
                                                    if(code == 0){
                                                        UserAccountModel userAccountModel = new UserAccountModel();
                                                        //获取vip会员信息
                                                        Boolean is_hasmemberinfo = infoObject.isNull("memberinfo");
                                                        if (!is_hasmemberinfo) {
                                                            JSONObject expOBj = infoObject.getJSONObject("memberinfo");
                                                            //获取sku的标题 会员类型
                                                            Boolean is_hasskuinfo = expOBj.isNull("skuinfo");
                                                            if (!is_hasskuinfo) {
                                                                String skuid_title = expOBj.getJSONObject("skuinfo").getString("title");
                                                                userAccountModel.setSkuid_title(WXEntryActivity.this, skuid_title);
                                                            }
                                                        }

                                                        userAccountModel.setId(WXEntryActivity.this, id);
                                                        userAccountModel.setChannel(WXEntryActivity.this,channel);//渠道
                                                        userAccountModel.setNickName(WXEntryActivity.this, nickName);
                                                        userAccountModel.setHeadUrl(WXEntryActivity.this, headurl);
                                                        userAccountModel.setPhone(WXEntryActivity.this, phone);
                                                        userAccountModel.setInviterid(WXEntryActivity.this, inviterid);
                                                        userAccountModel.setLogintime(WXEntryActivity.this, logintime);
                                                        userAccountModel.setWxunionid(WXEntryActivity.this, wxunionid);
                                                        userAccountModel.setInvitecode(WXEntryActivity.this, invitecode);
                                                        userAccountModel.setVipexpiretime(WXEntryActivity.this, vipexpiretime);
                                                        // finish comes before the toast, which uses the
                                                        // application Context so that it can still appear
                                                        // after this activity closes.
                                                        finish();
                                                        ToastUtil toastUtil = new ToastUtil();
                                                        toastUtil.Toast(getApplicationContext(),getString(R.string.binding_success));
                                                        Log.d(TAG, "onSuccess: 获取用户信息成功！" + jsonObject.toString());
                                                    }else{
                                                        ToastMessages toastMessages = new ToastMessages(WXEntryActivity.this, code);
                                                    }
                                                }catch (JSONException e){
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFailure(Object o) {
                                                Log.d(TAG, "onFailure: 请求失败！");
                                            }
                                        });
                                    }else if(code == 404){
                                        finish();
                                        // The callback thread has no Looper, so the toast is shown
                                        // on the main thread.
                                        runOnUiThread(() -> Toast.makeText(getApplicationContext(),getString(R.string.wx_binded),Toast.LENGTH_SHORT).show());
                                    }
                                    else{
                                        // Uses the application Context, and finish runs only after
                                        // the ToastMessages constructor returns, which on its
                                        // fallback path waits about three seconds on its own
                                        // Looper.
                                        ToastMessages toastMessages = new ToastMessages(getApplicationContext(),code);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Object o) {
                                // A transport failure of bindWechat only closes the activity, with
                                // no message.
                                finish();
                            }
                        });
                    }
                    //保存code到本地
                    Map<String, String> map = new ArrayMap<>();
                    // The WeChat code is saved under the key code in the WechatReqCode note on
                    // both the login and the bind path, right after the request call and whatever
                    // its reply.
                    map.put("code", code);
                    DataUtil.saveSettingNote(this, "WechatReqCode", map);
                } else {
                    // A successful response that is not an auth response carries no code to use,
                    // so the activity only closes.
                    finish();
                }
                break;
            // Any other error code is logged with its numeric value, and then the activity closes.
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                finish();
                break;
        }
    }
}
