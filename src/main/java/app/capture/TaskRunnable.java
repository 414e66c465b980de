package app.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountManager;
import app.pdf.events.VipPlans;
import app.picturelist.GuideMembershipFragment;
import app.storage.KeyValueStore;
import app.ui.MultiHandler;

/**
 * A delayed step. Kind 1: the guide's membership page while its coupon runs: the lifetime plan
 * shows the coupon price and the coupon bar counts down until the deadline stored under
 * "coupon_time_key", checked once a second. Kind 25: the start-up config could not be had, so the
 * account is reported ready without it and the launch goes on.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                GuideMembershipFragment fragment = (GuideMembershipFragment) target;
                if (fragment.binding == null) {
                    return;
                }
                long left = KeyValueStore.getPrefs().getLong("coupon_time_key", 0L) - System.currentTimeMillis();
                fragment.discounted = left > 0;
                // The coupon bar's label counts down while the take-coupon icon is hidden.
                MultiHandler couponBar = (MultiHandler) fragment.binding.sidebar;
                if (left > 0) {
                    long seconds = left / 1000;
                    ((TextView) couponBar.primary).setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    ((ImageView) couponBar.secondary).setVisibility(View.GONE);
                    fragment.handler.postDelayed(this, 1000L);
                } else {
                    ((TextView) couponBar.primary).setText("满198减100元");
                    ((ImageView) couponBar.secondary).setVisibility(View.VISIBLE);
                }
                if (VipPlans.lifeTimeVip != null && VipPlans.yearVip != null && VipPlans.monthlyVip != null) {
                    fragment.refreshPrices();
                }
                return;
            }
            default:
                AccountManager.notifyReady((AccountManager) target);
        }
    }
}
