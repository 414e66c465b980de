/*
 * Receives WeChat payment results. onCreate shows the activity_wxpay_entry layout, creates and
 * registers its own IWXAPI, and passes the launch intent to it; onNewIntent does the same for
 * later intents, so a reused instance still reaches onResp. errCode 0 shows pay_success, reloads
 * the user profile through getInfoById, writes its fields to UserAccountModel and starts
 * MainActivity. -1 and -2 show pay_failed or pay_cancel and close the activity, and any other code
 * does nothing.
 */
package com.velritec.pdf.wxapi;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.MainActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which the Android lifecycle only calls on an
     * instance that has already been created.
     */
    private IWXAPI iwxapi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载支付回调页面布局
        setContentView(R.layout.activity_wxpay_entry);
        //创建微信API实例
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        //注册APPID
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The app id is registered before the intent is handed over, and the SDK calls onResp on
        // this activity while handling it.
        iwxapi.handleIntent(getIntent(),this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest result rather than the intent that
        // created the activity.
        this.setIntent(intent);
        iwxapi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only 0, -1 and -2 are checked; any other errCode leaves the activity open without a toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        // onResp runs from within onCreate or onNewIntent, so Toast.makeText is called on the main
        // thread here.
        if(resp.errCode == 0){
            //成功了
            Toast.makeText(getApplicationContext(),getString(R.string.pay_success),Toast.LENGTH_SHORT).show();
            // Holds the activity as a Context because this inside the listener below refers to the
            // listener, not to the activity.
            final Context val_ContentActivit = this;
            UserAuthModel userAuthModel = new UserAuthModel();
            userAuthModel.getUid(this);
            //查询一下用户信息更新本地是否是VIP 会员类型
            MainMgr.getInstance().getInfoById(new HttpUtil.IHttpDataListener() {
                // Handles the profile reply after payment; only status 0 writes anything, and a
                // nonzero status is dropped without a message.
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        int code = jsonObject.getInt("code");
                        if(code == 0){
                            // All getString reads happen before any setter, so a missing key, for
                            // example vipexpiretime, throws JSONException and no profile field is
                            // written.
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
                            // skuid_title is written only when memberinfo and its skuinfo are both
                            // present and non-null.
                            if (!is_hasmemberinfo) {
                                JSONObject expOBj = infoObject.getJSONObject("memberinfo");
                                //获取sku的标题 会员类型
                                Boolean is_hasskuinfo = expOBj.isNull("skuinfo");
                                if (!is_hasskuinfo) {
                                    String skuid_title = expOBj.getJSONObject("skuinfo").getString("title");
                                    userAccountModel.setSkuid_title(val_ContentActivit, skuid_title);
                                }
                            }

                            userAccountModel.setId(val_ContentActivit, id);
                            userAccountModel.setChannel(val_ContentActivit,channel);
                            userAccountModel.setNickName(val_ContentActivit, nickName);
                            userAccountModel.setHeadUrl(val_ContentActivit, headurl);
                            userAccountModel.setPhone(val_ContentActivit, phone);
                            userAccountModel.setLogintime(val_ContentActivit, logintime);
                            userAccountModel.setInviterid(val_ContentActivit, inviterid);
                            userAccountModel.setWxunionid(val_ContentActivit, wxunionid);
                            userAccountModel.setInvitecode(val_ContentActivit, invitecode);
                            userAccountModel.setVipexpiretime(val_ContentActivit, vipexpiretime);

                            Intent intent = new Intent(val_ContentActivit, MainActivity.class);
                            // MainActivity is started on every successful refresh, with no check
                            // of LauncherActivity.isOpen like the one on the login path.
                            startActivity(intent);
                            Log.d(TAG, "onSuccess: 获取用户信息成功！" + jsonObject.toString());
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Object o) {
                    // A failed refresh only logs; pay_success has already been shown and no local
                    // field is written.
                    Log.d(TAG, "onFailure: 请求失败！");
                }
            });

        }else if(resp.errCode == -1){
            Toast.makeText(getApplicationContext(),getString(R.string.pay_failed),Toast.LENGTH_SHORT).show();
            finish();
        }else if(resp.errCode == -2){
            Toast.makeText(getApplicationContext(),getString(R.string.pay_cancel),Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
