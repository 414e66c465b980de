package com.velritec.pdf.data.model;

import account.UserSession;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.internal.f_2;

import common.EventListener;

import eventbus.AppEventBus;
import eventbus.BusEvent;

import kotlin.jvm.internal.Intrinsics;
/**
 * Process-wide holder of the user's login, registered and VIP flags as observable values. All
 * three are always refreshed together by updateUserInfo.
 */
public final class AppModel {

    public static final AppModel INSTANCE = new AppModel();
    private static final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> registeredLiveData = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> vipLiveData = new MutableLiveData<>();

    static {
        // Runs after the three LiveData fields above are initialised, because static initialisers
        // run in declaration order. Moving this block above them would hand updateUserInfo null
        // fields.
        INSTANCE.updateUserInfo();
        // Every bus event 103 re-reads all three flags.
        AppEventBus.getInstance().register(103, new EventListener(1));
    }

    private static final void _init_$lambda$0(BusEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppModel.INSTANCE.updateUserInfo();
    }

    public static void onUserEvent(BusEvent event) {
        _init_$lambda$0(event);
    }

    private AppModel() {
    }


    private final void updateUserInfo() {
        loginLiveData.k(UserSession.getInstance().isLoggedIn());
        f_2.l().getClass();
        registeredLiveData.k(f_2.w());
        vipLiveData.k(UserSession.getInstance().isVip());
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
     * A flag that has never been set reads as false, so these getters never return null.
     */
    public final boolean isLogin() {
        return Intrinsics.areEqual(loginLiveData.d(), Boolean.TRUE);
    }

    public final boolean isRegistered() {
        return Intrinsics.areEqual(registeredLiveData.d(), Boolean.TRUE);
    }

    public final boolean isVip() {
        return Intrinsics.areEqual(vipLiveData.d(), Boolean.TRUE);
    }
}
