/*
 * Shows the signed-in account: nickname or phone, avatar, and whether a phone and a WeChat login
 * are bound. resumeUserAccount reads the stored values through UserAccountModel in onCreate and
 * again in every onResume, so a binding finished elsewhere appears when the user comes back. The
 * phone row opens BindPhoneActivity. The WeChat row sends a WeChat authorization request whose
 * random state is also kept in Constants.wx_state. The delete link opens a confirmation dialog.
 * Each bind row stops taking taps once its binding exists.
 */
package com.velritec.pdf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velritec.pdf.fragments.DeleteAccountDialogFragment;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.utils.IsInstallApp;
import com.velritec.pdf.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Objects;
import java.util.UUID;

public class AccountManageActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;
    //账号组件
    private TextView mName,mPhone;
    //账号捆绑布局
    private LinearLayout binding_phone,binding_wechat;
    //账号捆绑图标，字体
    private ImageView phone_to_binding_img,wechat_to_binding_img;
    private TextView binding_phone_text,binding_wechat_text,binding_wechat_text_ok,delete_account;
    /**
     * Copies of the stored account values, overwritten by each resumeUserAccount call.
     */
    private String phone,wxunionid,headurl,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(8192);
        statusBarUtil.setStatusBarHeight();

        //账号
        mName = findViewById(R.id.account_name);
        mPhone = findViewById(R.id.account_phone);

        //捆绑
        binding_phone = findViewById(R.id.binding_phone);
        binding_wechat = findViewById(R.id.binding_wechat);

        phone_to_binding_img = findViewById(R.id.phone_to_binding_img);
        wechat_to_binding_img = findViewById(R.id.wechat_to_binding_img);

        binding_phone_text = findViewById(R.id.binding_phone_text);
        binding_wechat_text = findViewById(R.id.binding_wechat_text);
        binding_wechat_text_ok = findViewById(R.id.binding_wechat_text_ok);

        delete_account = findViewById(R.id.delete_account);
        // setFlags replaces the paint's existing flags instead of adding to them, so after this
        // only underline is set.
        delete_account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        setViewListener();

        // Must run before the avatar code below, because it is what fills headurl.
        resumeUserAccount();
        ImageView img =  findViewById(R.id.account_portrait);
        // A null URL shows the bundled head image. A non-null value is loaded with Glide only if
        // it contains "http"; otherwise the ImageView is left as the layout made it.
        if (headurl != null){
            if (headurl.contains("http")){
                Glide.with(this)
                        .load(headurl)
                        .into(img);
            }
        }else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.head));
        }
    }

    private void setViewListener(){
        //点击手机号捆绑，跳转到捆绑页面
        binding_phone.setOnClickListener(view -> {
                startActivity(new Intent(this,BindPhoneActivity.class));
        });
        //点击微信号捆绑，判断是否安装微信，请求用户授权
        binding_wechat.setOnClickListener(view -> {
            boolean isWeixinAvilible = new IsInstallApp().isWeixinAvilible(this);
            if (isWeixinAvilible){
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The same random state goes into the request and into Constants.wx_state, so it
                // stays available outside this screen after the request is sent.
                req.state = Constants.wx_state = UUID.randomUUID().toString();
                // Nothing in this activity receives the reply. onResume re-reads the stored
                // account when the user returns.
                Constants.wx_api.sendReq(req);
            }else {
                Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        });

        delete_account.setOnClickListener(view -> {
            DeleteAccountDialogFragment dialog = new DeleteAccountDialogFragment();
            dialog.show(getSupportFragmentManager(),"");
        });

        //点击返回键，关闭当前页面
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored values so a binding completed in another screen shows on return.
        resumeUserAccount();
    }

    private void resumeUserAccount(){

        UserAccountModel accountModel = new UserAccountModel();

        headurl = accountModel.getHeadUrl(this);
        phone = accountModel.getHeadUrl(this);
        name = accountModel.getNickName(this);
        phone = accountModel.getPhone(this);
        headurl = accountModel.getHeadUrl(this);

        // A null phone becomes "" so the contains and equals checks below never see null.
        if(phone == null){
            phone = "";
        }

        // A stored number with the "_bak" marker is shown without it, e.g. "13800000000_bak"
        // becomes "13800000000". The stripped value then counts as a bound phone below.
        if (phone.contains("_bak")){
            phone = phone.replace("_bak","");
        }

        // The nickname takes priority over the phone for the title. When both are empty, the name
        // view keeps whatever text it already had.
        if (!name.equals("")){
            mName.setText(name);
        }else if (!phone.equals("")){
            mName.setText(phone);
        }

//------------------------判断是否捆绑微信-------------------------
        wxunionid = accountModel.getWxunionid(this);
        // A non-empty union id marks WeChat as bound: the row stops taking taps and the bound
        // label replaces the arrow and prompt. An empty id brings them back.
        if (!wxunionid.equals("")){
            binding_wechat.setClickable(false);
            wechat_to_binding_img.setVisibility(View.GONE);
            binding_wechat_text.setVisibility(View.GONE);
            binding_wechat_text_ok.setVisibility(View.VISIBLE);
        }else {
            binding_wechat.setClickable(true);
            wechat_to_binding_img.setVisibility(View.VISIBLE);
            binding_wechat_text.setVisibility(View.VISIBLE);
            binding_wechat_text_ok.setVisibility(View.GONE);
        }

//        -----------------判断是否捆绑手机号-----------------

        if (!phone.equals("")){
            // With a phone present, the row is locked and the number is shown. The else branch
            // only makes the row clickable again and leaves all visibility unchanged.
            phone_to_binding_img.setVisibility(View.GONE);
            binding_phone_text.setVisibility(View.GONE);
            binding_phone.setClickable(false);

            mPhone.setVisibility(View.VISIBLE);
            mPhone.setText(phone);

        }else {
            binding_phone.setClickable(true);
        }

    }


}
