/*
 * Routes the app's login requests through a lazily created singleton. Each login entry point first
 * records the calling activity in currentLoginActivity. It then asks MainMgr whether a session
 * already exists: if one does, it calls the bind variant with AppConfig.resetOldAccount, and
 * otherwise it calls the plain login, handing the caller's listener straight through. WeChat and
 * Google first obtain a code or a JSON profile from an external step, then take the same branch.
 * The class also builds the version text shown at the bottom and reports whether the user is
 * registered.
 */
package com.priratra.globallibs.business;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import base.BaseActivity;
import app.config.AppConfig;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.velritec.pdf.mgr.MainMgr;

import org.json.JSONObject;

public class AccountMgr {
    private static AccountMgr _instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccountMgr getInstance() {
        if (_instance == null) {
            _instance = new AccountMgr();
        }
        return _instance;
    }

    /**
     * Every login entry point overwrites this before doing anything else, so it holds the activity
     * of the latest login attempt; nothing in this class clears it.
     */
    public AppCompatActivity currentLoginActivity;


    /**
     * 获取底部的版本号
     */
    public String getBottomVersion() {
        // Builds two lines: the version, then channel, build number and UID joined by dashes. For
        // example, version "1.2", channel "cn", build 45 and UID 7 give "Version 1.2\ncn-45-7".
        String v = "Version " + AppInfo.appVersion;
        v += "\n" + AppInfo.appChannel + "-";
        v += AppInfo.appBuildNumber + "-";
        v += MainService.getInstance().getUID();
        return v;
    }

    /**
     * 是否注册用户
     */
    public boolean isRegistered() {
        // A session that is not logged in never counts as registered; once logged in, visitor 0
        // means a registered account and any other value a visitor.
        if (!MainMgr.getInstance().isLogin()) {
            return false;
        }
        return MainMgr.getInstance().getUserinfo().visitor == 0;
    }

    public void WXLoginV2(AppCompatActivity activity, IGetDataListener<Boolean> listener) {
        currentLoginActivity = activity;
        // Without WeChat installed, the listener fails at once with a localized message and the
        // SDK login is never started.
        if (!AppUtil.CNSDK.hasWx()) {
            listener.onFailure(AppInfo.appContext.getString(R.string.wechat_not_installed));
            return;
        }

        AppUtil.CNSDK.wxlogin(new IPayLoginListener() {
            @Override
            public void onSuccess(Object data) {
                // The SDK's success payload is cast to the authorization code string; a payload of
                // another type would throw ClassCastException.
                String code = (String) data;
                if (MainMgr.getInstance().isLogin()) {
                    MainMgr.getInstance().wxBindLogin(code, AppConfig.resetOldAccount, listener);
                } else {
                    MainMgr.getInstance().wxLogin(code, listener);
                }
            }

            @Override
            public void onCancel(Object data) {
                // Cancellation is reported as a string resource ID rather than resolved text.
                listener.onFailure(R.string.wechat_login_user_cancel);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void PhoneLoginV2(AppCompatActivity activity, String phone, String code, IGetDataListener<Boolean> listener) {
        currentLoginActivity = activity;
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().phoneBindLogin(phone, code, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().phoneLogin(phone, code, listener);
        }
    }

    public void emailLoginV2(AppCompatActivity activity, String email, String code, IGetDataListener<Boolean> listener) {
        currentLoginActivity = activity;
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().emailBindLogin(email, code, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().emailLogin(email, code, listener);
        }
    }

    /**
     * google登录
     */
    public void googleLoginV2(AppCompatActivity activity, IGetDataListener<Boolean> listener) {
        currentLoginActivity = activity;
        // The activity must be a BaseActivity, since the Google flow lives there; any other
        // activity type throws ClassCastException here.
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.googleLogin(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                __googleLoginV2(object, listener);
            }

            @Override
            public void onFailure(Object data) {
                // Every Google-side failure is reduced to ServiceErr.COMMON, and the original
                // failure data is dropped.
                listener.onFailure(ServiceErr.COMMON);
            }
        });
    }

    private void __googleLoginV2(JSONObject JConfig, IGetDataListener<Boolean> listener) {
        // optString gives "" when the key is absent, so googleID is empty rather than null in that
        // case.
        String googleID = JConfig.optString("googleid");
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().googleBindLogin(googleID, JConfig, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().googleLogin(googleID, JConfig, listener);
        }
    }
}
