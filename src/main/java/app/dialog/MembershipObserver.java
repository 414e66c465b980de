/*
 * Turns LiveData changes into updates of the membership screen. A single class serves six jobs,
 * picked by the kind number fixed at construction, and each change first reads the fragment's
 * current binding. Changes that arrive while the fragment holds no binding are dropped.
 */
package app.dialog;

import android.view.View;

import androidx.lifecycle.Observer;

import app.account.AccountManager;
import app.data.ProductInfo;
import app.data.UserInfo;
import app.files.DialogUtils;
import app.pdf.events.VipPlans;

/**
 * Observers of the membership screen, by kind: 0 membership granted (the screen closes and reports
 * success), 1 account changed (default pay channel again), 2 membership state (a lifetime member
 * gets no coupon), 3 plans loaded (prices and coupon), 4 pay channel chosen, 5 plan chosen.
 */
public final class MembershipObserver implements Observer {
    public final MembershipFragment fragment;
    public final int kind;

    public MembershipObserver(MembershipFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        MembershipBinding binding = fragment.binding;
        // This return applies to every kind, even those that touch no views.
        if (binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                // Only a true value closes the screen, while false or null does nothing. The flag
                // is set before dismissing so it is already in place when the fragment is torn
                // down.
                if (Boolean.TRUE.equals(value)) {
                    fragment.finishOnDestroy = true;
                    DialogUtils.dismissSafely(fragment);
                }
                return;
            case 1: {
                UserInfo userInfo = (UserInfo) AccountManager.getInstance().memberInfo;
                // A signed-in user with an empty wxUnionId gets 1; a user with one, or no user at
                // all, gets 2.
                fragment.memberTypeLiveData.setValue(userInfo != null && userInfo.wxUnionId.isEmpty() ? 1 : 2);
                return;
            }
            case 2: {
                UserInfo userInfo = (UserInfo) AccountManager.getInstance().memberInfo;
                boolean isLifetime = userInfo != null && userInfo.getExpireDescription().equals("永久会员");
                binding.coupon.layout.setVisibility(isLifetime ? View.GONE : View.VISIBLE);
                return;
            }
            case 3:
                if (value != null && ((Number) value).intValue() == 1) {
                    fragment.updatePrices();
                    // Removing first keeps at most one pending run of refreshTask in the queue
                    // when the plans load again.
                    fragment.handler.removeCallbacks(fragment.refreshTask);
                    fragment.handler.post(fragment.refreshTask);
                }
                return;
            case 4: {
                // 1 is the channel of the second option (Alipay), 2 that of the first (WeChat).
                int type = value == null ? 0 : ((Number) value).intValue();
                binding.refundPanel.secondOption.setSelected(type == 1);
                binding.refundPanel.firstOption.setSelected(type == 2);
                return;
            }
            default: {
                // Kind 5 and any other kind land here. Plans are compared by identity, so a null
                // or unknown product deselects all three cards.
                ProductInfo product = (ProductInfo) value;
                binding.lifetimePlan.root.setSelected(product != null && product == VipPlans.lifeTimeVip);
                binding.yearPlan.root.setSelected(product != null && product == VipPlans.yearVip);
                binding.monthPlan.root.setSelected(product != null && product == VipPlans.monthlyVip);
                return;
            }
        }
    }
}
