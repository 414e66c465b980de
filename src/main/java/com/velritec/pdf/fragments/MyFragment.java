/*
 * Builds the personal page: app version, nickname, avatar, VIP status, and entries to the VIP,
 * feedback, account, customer-centre and policy screens. Login and VIP state are read from
 * UserAccountModel and UserAuthModel once in onCreateView and again on every resume. The three
 * resume methods then update the views from those fields. Most entry points check isLogin at click
 * time and open WechatLoginActivity instead when it is false. Signing out goes through
 * MyDialogFragment.
 */
package com.velritec.pdf.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velritec.pdf.AccountManageActivity;
import com.velritec.pdf.CustomerCenterActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.UserFeedbackActivity;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.YinsiWebViewActivity;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFragment extends Fragment {
    /**
     * Same role as in FilePageFragment: the entry is removed from the saved bundle when
     * clearFragmentsTag is true.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Refreshed in onResume. The click handlers read this field when clicked, so they follow the
     * latest resume, not the state at view creation.
     */
    private boolean isLogin;
    private boolean isVip;
    private Activity mActivity;
    private TextView my_name;
    private String name;
    private String skuid_title;
    private UserAccountModel userAccountModel;
    private View view;
    private String vipTime;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my, container, false);
        this.view = inflate;
        this.userAccountModel = new UserAccountModel();
        // mActivity is already set here, since onAttach runs before onCreateView. These values are
        // read again in onResume before the screen appears.
        this.vipTime = this.userAccountModel.getVipexpiretime(this.mActivity);
        this.skuid_title = this.userAccountModel.getSkuid_title(this.mActivity);
        this.name = this.userAccountModel.getNickName(getContext());
        this.isVip = this.userAccountModel.isVIP(this.mActivity);
        TextView version_name = (TextView) this.view.findViewById(R.id.version_name);
        this.my_name = (TextView) this.view.findViewById(R.id.my_name);
        this.isLogin = new UserAuthModel().isLogin(this.mActivity);
        // Shows this package's versionName. If the package lookup fails, the error is only printed
        // and the label keeps its layout text.
        try {
            PackageManager pm = this.mActivity.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(this.mActivity.getPackageName(), 0);
            version_name.setText(packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both VIP entries behave the same way: the VIP centre when logged in, the login screen
        // otherwise.
        this.view.findViewById(R.id.my_get_vip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent vipCenter = new Intent(MyFragment.this.mActivity, VipCenterActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    vipCenter = loginPage;
                }
                myFragment.startActivity(vipCenter);
            }
        });
        this.view.findViewById(R.id.my_get_vip_cneter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent vipCenter = new Intent(MyFragment.this.mActivity, VipCenterActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    vipCenter = loginPage;
                }
                myFragment.startActivity(vipCenter);
            }
        });
        this.view.findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent url = new Intent(MyFragment.this.mActivity, YinsiWebViewActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    url = loginPage;
                }
                // The extras go onto whichever intent was chosen, so the login screen also
                // receives the url and title when the user is logged out.
                url.putExtra("url", Constants.PRIVACYLINK);
                url.putExtra("title", MyFragment.this.getString(R.string.privacy_policy));
                MyFragment.this.startActivity(url);
            }
        });
        this.view.findViewById(R.id.user_agreement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent url = new Intent(MyFragment.this.mActivity, YinsiWebViewActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    url = loginPage;
                }
                url.putExtra("url", Constants.YONGHUXIEYI);
                url.putExtra("title", MyFragment.this.getString(R.string.user_agreement));
                MyFragment.this.startActivity(url);
            }
        });
        this.view.findViewById(R.id.user_feedback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent feedback = new Intent(MyFragment.this.mActivity, UserFeedbackActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                // v is the clicked view itself, and findViewById on a view whose id matches
                // returns that view, so it becomes the shared element named "hello". The
                // transition options are used for either target.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MyFragment.this.mActivity, v.findViewById(R.id.user_feedback), "hello");
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    feedback = loginPage;
                }
                myFragment.startActivity(feedback, options.toBundle());
            }
        });
        this.view.findViewById(R.id.account_manage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent personInfo = new Intent(MyFragment.this.mActivity, AccountManageActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    personInfo = loginPage;
                }
                myFragment.startActivity(personInfo);
            }
        });
        this.view.findViewById(R.id.customer_center).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent personInfo = new Intent(MyFragment.this.mActivity, CustomerCenterActivity.class);
                Intent loginPage = new Intent(MyFragment.this.mActivity, WechatLoginActivity.class);
                MyFragment myFragment = MyFragment.this;
                if (!myFragment.isLogin) {
                    personInfo = loginPage;
                }
                myFragment.startActivity(personInfo);
            }
        });
        // This row's clickability is switched by resumeNickName, following the login state.
        this.view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MyDialogFragment().show(MyFragment.this.getParentFragmentManager(), "");
            }
        });
        this.view.findViewById(R.id.my_login).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyFragment.this.startActivity(new Intent(MyFragment.this.mActivity, WechatLoginActivity.class));
            }
        });
        return this.view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Login and VIP state can change in other activities, so both are re-read here. They must
        // be set before the three resume methods, which read them.
        this.userAccountModel = new UserAccountModel();
        this.isLogin = new UserAuthModel().isLogin(this.mActivity);
        this.isVip = this.userAccountModel.isVIP(this.mActivity);
        resumeNickName();
        resumeHead();
        resumeVipTime();
        super.onResume();
    }

    /**
     * Logged in with a non-empty nickname: shows the name, disables the login row, enables the
     * back row and shows the sign-out row and its line (0 is View.VISIBLE). Logged in with an
     * empty nickname: the views are left as they were. Logged out: those rows are hidden (8 is
     * View.GONE) and the register/login prompt is shown.
     */
    public void resumeNickName() {
        this.name = this.userAccountModel.getNickName(getContext());
        if (this.isLogin) {
            String str = this.name;
            if (!str.equals("")) {
                this.my_name.setText(this.name);
                this.view.findViewById(R.id.my_login).setClickable(false);
                this.view.findViewById(R.id.back).setClickable(true);
                this.view.findViewById(R.id.back_account).setVisibility(0);
                this.view.findViewById(R.id.bottomLine).setVisibility(0);
            }
            return;
        }
        this.view.findViewById(R.id.my_login).setClickable(true);
        this.view.findViewById(R.id.back_account).setVisibility(8);
        this.view.findViewById(R.id.bottomLine).setVisibility(8);
        this.view.findViewById(R.id.back).setClickable(false);
        this.my_name.setText(getString(R.string.register_login));
    }

    /**
     * The avatar loads through Glide only when logged in and the URL contains "http". A logged-in
     * user without such a URL keeps the current image, and logging out resets it to the default
     * head drawable.
     */
    public void resumeHead() {
        String headUrl = this.userAccountModel.getHeadUrl(getContext());
        ImageView my_portrait = (ImageView) this.view.findViewById(R.id.my_portrait);
        if (this.isLogin) {
            if (headUrl != null && !headUrl.equals("") && headUrl.contains("http")) {
                Activity activity = this.mActivity;
                if (activity != null) {
                    Glide.with(activity).load(headUrl).into(my_portrait);
                    return;
                }
                return;
            }
            return;
        }
        my_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head));
    }

    /**
     * Three cases. Logged out: the VIP badge and time are hidden and the get-VIP button is shown.
     * Logged-in VIP: the time or the lifetime text is shown, and the button is made INVISIBLE (4),
     * which keeps its space. Logged in but not VIP: nothing changes.
     */
    public void resumeVipTime() {
        this.userAccountModel = new UserAccountModel();
        this.vipTime = this.userAccountModel.getVipexpiretime(getContext());
        this.skuid_title = this.userAccountModel.getSkuid_title(this.mActivity);
        TextView vip_time = (TextView) this.view.findViewById(R.id.vip_time);
        if (!this.isLogin) {
            this.view.findViewById(R.id.vip_sign).setVisibility(8);
            vip_time.setVisibility(8);
            this.view.findViewById(R.id.my_get_vip).setVisibility(0);
        } else if (this.isVip) {
            vip_time.setVisibility(0);
            if (new UserAccountModel().isLongVip(this.mActivity)) {
                vip_time.setText(getString(R.string.long_vip_tip));
            } else {
                // vipTime must be a decimal count of seconds for Long.parseLong. It is shown after
                // the product title, separated by two spaces.
                vip_time.setText(this.skuid_title + "  " + unixTimeToDate(Long.parseLong(this.vipTime)));
            }
            this.view.findViewById(R.id.vip_sign).setVisibility(0);
            this.view.findViewById(R.id.my_get_vip).setVisibility(4);
        }
    }

    /**
     * Multiplies seconds by 1000 to get the milliseconds that Date expects; 60 becomes 60000. The
     * pattern comes from a string resource, and the formatter uses the default time zone.
     */
    public String unixTimeToDate(Long time) {
        Date date = new Date(time.longValue() * 1000);
        return new SimpleDateFormat(getString(R.string.vip_end_time_format)).format(date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. All the intents and model calls above use this reference.
        this.mActivity = (Activity) context;
    }

    /**
     * Subclasses can return false to keep the fragment-state entry when saving.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
