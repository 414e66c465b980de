/*
 * Holds the membership screen's views, keeping the three plan cards, the coupon block and the pay
 * channel panel as nested bindings rather than bare views. MembershipObserver reads through it:
 * the coupon's layout for visibility, the panel's two options for the chosen channel and each plan
 * card's root for the chosen plan.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the membership screen (layout 2131427417) that MembershipFragment uses, in the order of
 * their ids: the three plan cards, the coupon block, the pay channel panel and the buttons.
 */
public final class MembershipBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView backBtn;
    public final ImageView closeBtn;
    public final CouponBinding coupon;
    public final TextView actionBtn;
    public final PlanCardBinding lifetimePlan;
    public final PlanCardBinding monthPlan;
    public final TextView extraActionBtn;
    /**
     * The pay channel panel; MembershipObserver kind 4 marks one of its two options as selected.
     */
    public final PanelBinding refundPanel;
    public final ConstraintLayout titleBar;
    public final ImageFilterView trialArrow;
    public final TextView trialButton;
    public final TextView trialGift;
    public final PlanCardBinding yearPlan;

    /**
     * Stores every view and nested binding as given. The observer reads these fields on each
     * change, so none of the fields it touches may be null.
     */
    public MembershipBinding(LinearLayout root, TextView backBtn, ImageView closeBtn, CouponBinding coupon, TextView actionBtn, PlanCardBinding lifetimePlan, PlanCardBinding monthPlan, TextView extraActionBtn, PanelBinding refundPanel, ConstraintLayout titleBar, ImageFilterView trialArrow, TextView trialButton, TextView trialGift, PlanCardBinding yearPlan) {
        this.root = root;
        this.backBtn = backBtn;
        this.closeBtn = closeBtn;
        this.coupon = coupon;
        this.actionBtn = actionBtn;
        this.lifetimePlan = lifetimePlan;
        this.monthPlan = monthPlan;
        this.extraActionBtn = extraActionBtn;
        this.refundPanel = refundPanel;
        this.titleBar = titleBar;
        this.trialArrow = trialArrow;
        this.trialButton = trialButton;
        this.trialGift = trialGift;
        this.yearPlan = yearPlan;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
