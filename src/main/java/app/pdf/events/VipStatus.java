/*
 * Keeps three static LiveData flags filled from the login state, the account-active check and the
 * admin-member check. The static initializer fills them once and registers an EventHandler for
 * event 103. isVip reads only the flag filled from isAdminMember.
 */
package app.pdf.events;

import androidx.lifecycle.MutableLiveData;

import app.account.AccountManager;
import analytics.Analytics;
import app.handlers.EventHandler;
import kotlin.jvm.internal.Intrinsics;
import com.priratra.globallibs.business.AccountFlowHandler;

public abstract class VipStatus {

    public static final MutableLiveData vipFlag = new MutableLiveData();
    public static final MutableLiveData subscriptionFlag = new MutableLiveData();
    public static final MutableLiveData trialFlag = new MutableLiveData();

    static {
        refreshVipState();

        Analytics.getInstance().register(103, new EventHandler(1));
    }

    /**
     * True only when trialFlag holds Boolean.TRUE. Null, which is the value until the first post
     * arrives, counts as false.
     */
    public static boolean isVip() {
        return Intrinsics.areEqual(trialFlag.getValue(), Boolean.TRUE);
    }

    public static void refreshVipState() {
        Boolean isLogin = AccountManager.getInstance().isLoggedIn();
        // postValue can be called from any thread, but values reach observers later on the main
        // thread. Calling isVip right after refreshVipState may still return the earlier value.
        vipFlag.postValue(isLogin);
        AccountFlowHandler.getDefaultInstance();
        Boolean isTrial = AccountFlowHandler.isAccountActive();
        subscriptionFlag.postValue(isTrial);
        Boolean isVip = AccountManager.getInstance().isAdminMember();
        trialFlag.postValue(isVip);
    }
}
