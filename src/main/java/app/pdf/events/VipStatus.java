package app.pdf.events;

import androidx.lifecycle.E_2;

import app.account.AccountManager;
import analytics.Analytics;
import app.handlers.EventHandler;
import kotlin.jvm.internal.Intrinsics;
import com.priratra.globallibs.business.AccountFlowHandler;

/**
 * isVip reads trialFlag, which refreshVipState fills from isAdminMember; vipFlag and
 * subscriptionFlag take the login and account-active results instead.
 */
public abstract class VipStatus {

    public static final E_2 vipFlag = new E_2();
    public static final E_2 subscriptionFlag = new E_2();
    public static final E_2 trialFlag = new E_2();

    static {
        // State is loaded once when the class initializes; later account changes are seen only
        // after another refreshVipState call.
        refreshVipState();

        Analytics.getInstance().register(103, new EventHandler(1));
    }

    public static boolean isVip() {
        return Intrinsics.areEqual(trialFlag.d(), Boolean.TRUE);
    }

    public static void refreshVipState() {
        Boolean isLogin = AccountManager.getInstance().isLoggedIn();
        vipFlag.k(isLogin);
        AccountFlowHandler.getDefaultInstance();
        Boolean isTrial = AccountFlowHandler.isAccountActive();
        subscriptionFlag.k(isTrial);
        Boolean isVip = AccountManager.getInstance().isAdminMember();
        trialFlag.k(isVip);
    }
}
