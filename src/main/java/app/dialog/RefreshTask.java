package app.dialog;

import android.view.View;

import app.pdf.events.VipPlans;
import app.storage.KeyValueStore;

/**
 * Coupon countdown of the membership screen. While the coupon taken with the coupon icon (pref
 * "coupon_time_key", 30 minutes) runs, the lifetime plan shows its discount, the label counts down
 * once a second and the icon is hidden; afterwards the offer shows again.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final MembershipFragment fragment;

    public RefreshTask(int kind, MembershipFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MembershipBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        long left = KeyValueStore.prefs().getLong("coupon_time_key", 0L) - System.currentTimeMillis();
        fragment.isForever = left > 0;
        if (left > 0) {
            long seconds = left / 1000;
            binding.coupon.label.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            binding.coupon.icon.setVisibility(View.GONE);
            fragment.handler.postDelayed(this, 1000L);
        } else {
            binding.coupon.label.setText("满198减100元");
            binding.coupon.icon.setVisibility(View.VISIBLE);
        }
        // The prices follow the coupon once the plans are loaded.
        if (VipPlans.lifeTimeVip != null && VipPlans.yearVip != null && VipPlans.monthlyVip != null) {
            fragment.updatePrices();
        }
    }
}
