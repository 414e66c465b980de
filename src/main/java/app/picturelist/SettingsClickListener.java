package app.picturelist;

import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.storage.KeyValueStore;
import app.pdf.events.VipPlans;

import com.velritec.pdf.ui.activity.GuideActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final GuideMembershipFragment owner;

    /**
     * Kind 0 advances the guide, 1 to 3 publish a plan, 4 and 5 set the selection, and any other
     * kind starts the coupon timer.
     */
    public SettingsClickListener(GuideMembershipFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GuideMembershipFragment guideOwner = this.owner;
                Intrinsics.checkNotNullParameter(guideOwner, "this$0");
                GuideActivity activity = guideOwner.activity;
                if (activity != null) {
                    activity.advanceOrFinish();
                }
                break;
            case 1:
                GuideMembershipFragment lifetimeOwner = this.owner;
                Intrinsics.checkNotNullParameter(lifetimeOwner, "this$0");
                lifetimeOwner.productLiveData.j(VipPlans.getLifeTimeVip());
                break;
            case 2:
                GuideMembershipFragment yearOwner = this.owner;
                Intrinsics.checkNotNullParameter(yearOwner, "this$0");
                yearOwner.productLiveData.j(VipPlans.getYearVip());
                break;
            case 3:
                GuideMembershipFragment monthOwner = this.owner;
                Intrinsics.checkNotNullParameter(monthOwner, "this$0");
                monthOwner.productLiveData.j(VipPlans.getMonthlyVip());
                break;
            case 4:
                GuideMembershipFragment firstOwner = this.owner;
                Intrinsics.checkNotNullParameter(firstOwner, "this$0");
                // Selection values are 1 for kind 4 and 2 for kind 5.
                firstOwner.selection.j(1);
                break;
            case 5:
                GuideMembershipFragment secondOwner = this.owner;
                Intrinsics.checkNotNullParameter(secondOwner, "this$0");
                secondOwner.selection.j(2);
                break;
            default:
                GuideMembershipFragment couponOwner = this.owner;
                Intrinsics.checkNotNullParameter(couponOwner, "this$0");
                // Coupon stays valid for 30 minutes from now
                long couponDeadline = System.currentTimeMillis() + 1800000L;
                // 1800000 ms is 30 × 60 × 1000. commit writes the deadline synchronously, so it is
                // stored before the refresh is posted.
                SharedPreferences.Editor editor = KeyValueStore.edit();
                editor.putLong("coupon_time_key", couponDeadline);
                editor.commit();
                // The refresh runs later on the handler's thread and reads the deadline that was
                // just written.
                couponOwner.handler.post(couponOwner.refreshTask);
        }

    }
}
