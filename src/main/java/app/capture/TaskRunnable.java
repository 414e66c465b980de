package app.capture;

import app.account.AccountManager;
import app.pdf.events.VipPlans;
import app.picturelist.GuideMembershipFragment;
import app.storage.KeyValueStore;

/**
 * A delayed step. Kind 1: the guide's membership page while its coupon runs: the lifetime plan
 * shows the coupon price until the deadline stored under "coupon_time_key", checked once a
 * second. Kind 25: the start-up config could not be had, so the account is reported ready
 * without it and the launch goes on.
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
                long deadline = KeyValueStore.getPrefs().getLong("coupon_time_key", 0L);
                fragment.discounted = System.currentTimeMillis() < deadline;
                if (VipPlans.lifeTimeVip != null) {
                    fragment.refreshPrices();
                }
                if (fragment.discounted) {
                    fragment.handler.postDelayed(this, 1000L);
                }
                return;
            }
            default:
                AccountManager.notifyReady((AccountManager) target);
        }
    }
}
