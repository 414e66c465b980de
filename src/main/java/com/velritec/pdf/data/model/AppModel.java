/*
 * Process-wide holder of three account flags (logged in, account active, admin member), published
 * as LiveData through the single INSTANCE. The flags are filled once when the class initializes
 * and again each time Analytics delivers event 103 to onUserEvent, which re-reads them through
 * updateUserInfo. Values are posted rather than set, so right after a refresh getValue can still
 * return the old value or null until the main thread handles the post.
 */
package com.velritec.pdf.data.model;

import analytics.Analytics;
import app.account.AccountManager;
import app.core.dispatch.TaggedHandler;

import androidx.lifecycle.MutableLiveData;

import com.priratra.globallibs.business.AccountFlowHandler;


import kotlin.jvm.internal.Intrinsics;
public final class AppModel {

    public static final AppModel INSTANCE = new AppModel();
    /**
     * These three must stay above the static block, because static fields initialize in text order
     * and updateUserInfo posts into them while that block runs.
     */
    private static final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> registeredLiveData = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> vipLiveData = new MutableLiveData<>();

    static {
        INSTANCE.updateUserInfo();
        // The method reference stays registered for the life of the process, since nothing here
        // removes it.
        Analytics.getInstance().register(103, AppModel::onUserEvent);
    }

    private static final void _init_$lambda$0(TaggedHandler it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppModel.INSTANCE.updateUserInfo();
    }

    public static void onUserEvent(TaggedHandler event) {
        _init_$lambda$0(event);
    }

    private AppModel() {
    }


    private final void updateUserInfo() {
        loginLiveData.postValue(AccountManager.getInstance().isLoggedIn());
        AccountFlowHandler.getDefaultInstance().getClass();
        registeredLiveData.postValue(AccountFlowHandler.isAccountActive());
        vipLiveData.postValue(AccountManager.getInstance().isAdminMember());
    }

    public final MutableLiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }

    public final MutableLiveData<Boolean> getRegisteredLiveData() {
        return registeredLiveData;
    }

    public final MutableLiveData<Boolean> getVipLiveData() {
        return vipLiveData;
    }

    /**
     * A null value, meaning nothing posted yet, counts as false, just like false itself;
     * isRegistered and isVip follow the same rule.
     */
    public final boolean isLogin() {
        return Intrinsics.areEqual(loginLiveData.getValue(), Boolean.TRUE);
    }

    public final boolean isRegistered() {
        return Intrinsics.areEqual(registeredLiveData.getValue(), Boolean.TRUE);
    }

    public final boolean isVip() {
        return Intrinsics.areEqual(vipLiveData.getValue(), Boolean.TRUE);
    }
}
