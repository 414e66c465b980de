/*
 * Full-screen membership purchase dialog showing lifetime, yearly and monthly plan cards with
 * prices, a coupon panel, and trial and action buttons. onCreateView builds a MembershipBinding
 * from the inflated layout and fails fast on any missing view. onViewCreated fills fixed labels,
 * wires views to ViewClickListener by index, and subscribes MembershipObserver variants to VIP
 * status, member type and product LiveData. updatePrices rewrites the plan cards from VipPlans,
 * with isForever switching the lifetime card to its discounted form. On view destruction the
 * refresh task is unscheduled and the pending request is confirmed or cancelled according to
 * finishOnDestroy.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Arrays;

import app.files.CompleterCallback;
import app.ui.FragmentUtils;
import androidx.viewbinding.ViewBindings;
import app.data.ProductInfo;
import app.data.UserInfo;
import app.dialogs.LoadingDialog;
import app.account.AccountManager;
import app.pdf.events.VipPlans;
import app.pdf.events.VipStatus;
import kotlin.jvm.internal.Intrinsics;
public final class MembershipFragment extends DialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through checkNotNull, so
     * touching views outside that window throws.
     */
    public MembershipBinding binding;
    /**
     * Holds 1 or 2, set in onViewCreated from the signed-in user's wxUnionId; observer variant 4
     * reacts to it.
     */
    public final MutableLiveData memberTypeLiveData;
    /**
     * When true, updatePrices shows the alternate lifetime title and subtracts 100 from the
     * lifetime price.
     */
    public boolean isForever;
    /**
     * Selected product; updatePrices seeds it with the lifetime plan only when it has no value,
     * and observer variant 5 reacts to each change.
     */
    public final MutableLiveData productLiveData = new MutableLiveData();
    /**
     * Main-looper handler for posting refreshTask; onDestroyView removes its pending callbacks so
     * none remain queued after the binding is cleared.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshTask refreshTask = new RefreshTask(12, MembershipFragment.this);
    /**
     * Decides what pendingRequest receives in onDestroyView: onConfirm when true, onCancel when
     * false.
     */
    public boolean finishOnDestroy;
    /**
     * Callback of whoever opened this dialog; it is resolved in onDestroyView and may be null, in
     * which case nothing is reported.
     */
    public CompleterCallback pendingRequest;

    public MembershipFragment() {
        this.memberTypeLiveData = new MutableLiveData();
    }

    /**
     * Must run while the binding exists and on the main thread, since it calls LiveData.setValue
     * and touches views.
     */
    public final void updatePrices() {
        // Seeding only when empty keeps any product already chosen when updatePrices runs again.
        if (productLiveData.getValue() == null) {
            productLiveData.setValue(VipPlans.getLifeTimeVip());
        }
        // The lifetime card always reads the current lifetime plan from VipPlans, not
        // productLiveData, so its text does not follow the selection.
        ProductInfo currentProduct = VipPlans.getLifeTimeVip();
        if (isForever) {
            Intrinsics.checkNotNull(binding);
            ((TextView) ((PlanCardBinding) binding.lifetimePlan).title).setText("永久会员秒杀");
        } else {
            Intrinsics.checkNotNull(binding);
            ((TextView) ((PlanCardBinding) binding.lifetimePlan).title).setText("永久会员");
        }
        Intrinsics.checkNotNull(binding);
        TextView textView = (TextView) ((PlanCardBinding) binding.lifetimePlan).price;
        // Example: a realPrice of 198 shows as ¥98 with isForever set and as ¥198 without it. %.0f
        // rounds to whole units, so 99.5 shows as ¥100.
        boolean discounted = isForever;
        float price = currentProduct.realPrice;
        if (discounted) {
            price -= 100;
        }
        // String.format uses the default locale; the wrapped array is just the single price
        // argument.
        textView.setText(String.format("¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(price)}, 1)));
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.lifetimePlan).subtitle).setText("一次购买\n终身使用");

        // The yearly card shows realPrice as its price and the plan's price as the original price
        // in the subtitle.
        ProductInfo product = VipPlans.getYearVip();

        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).title).setText(product.title);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).price)
                .setText(String.format("¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(product.realPrice)}, 1)));
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).subtitle)
                .setText(String.format("原价¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(product.price)}, 1)));
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).tagView).setVisibility(0);

        // The monthly card follows the same pattern as the yearly one but has no tag.
        ProductInfo monthlyVip = VipPlans.getMonthlyVip();
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.monthPlan).title).setText(monthlyVip.title);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.monthPlan).price)
                .setText(String.format("¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(monthlyVip.realPrice)}, 1)));
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.monthPlan).subtitle)
                .setText(String.format("原价¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(monthlyVip.price)}, 1)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131427417, container, false);
        // i tracks top-level IDs, while i2 below tracks IDs inside the coupon sub-layout, so each
        // error resolves its name from the view that owns it.
        int i = 2131230805;
        TextView back = (TextView) ViewBindings.findChildViewById(view, 2131230805);
        // Any top-level lookup after the coupon that fails sets i and breaks out of this block to
        // the shared throw at the end. A failure inside the coupon layout falls through to the
        // coupon-specific throw instead.
        missing:
        {
            if (back != null) {
                i = 2131230833;
                ImageView close = (ImageView) ViewBindings.findChildViewById(view, 2131230833);
                if (close != null) {
                    i = 2131230947;
                    // The coupon is kept as a plain View because its own children are looked up
                    // inside it, not in the root.
                    View coupon = ViewBindings.findChildViewById(view, 2131230947);
                    if (coupon != null) {
                        int i2 = 2131230948;
                        TextView couponValue = (TextView) ViewBindings.findChildViewById(coupon, 2131230948);
                        if (couponValue != null) {
                            i2 = 2131230949;
                            // Some views are only checked for presence and not kept in the
                            // binding; the layout must still contain them or inflation fails here.
                            if ((TextView) ViewBindings.findChildViewById(coupon, 2131230949) != null) {
                                i2 = 2131231045;
                                TextView couponLabel = (TextView) ViewBindings.findChildViewById(coupon, 2131231045);
                                if (couponLabel != null) {
                                    i2 = 2131231082;
                                    ImageView couponIcon = (ImageView) ViewBindings.findChildViewById(coupon, 2131231082);
                                    if (couponIcon != null) {
                                        i2 = 2131231092;
                                        ImageView couponCloseIcon = (ImageView) ViewBindings.findChildViewById(coupon, 2131231092);
                                        if (couponCloseIcon != null) {
                                            i2 = 2131231099;
                                            if ((Guideline) ViewBindings.findChildViewById(coupon, 2131231099) != null) {
                                                i2 = 2131231100;
                                                if ((Guideline) ViewBindings.findChildViewById(coupon, 2131231100) != null) {
                                                    i2 = 2131231101;
                                                    if ((Guideline) ViewBindings.findChildViewById(coupon, 2131231101) != null) {
                                                        i2 = 2131231527;
                                                        if ((TextView) ViewBindings.findChildViewById(coupon, 2131231527) != null) {
                                                            // Built only after all nine coupon children were
                                                            // found; the guidelines and the unnamed text views
                                                            // are checked but not stored.
                                                            CouponBinding couponBinding = new CouponBinding((ConstraintLayout) coupon, couponValue, couponLabel, couponIcon, couponCloseIcon);
                                                            TextView discountGift = (TextView) ViewBindings.findChildViewById(view, 2131231048);
                                                            if (discountGift == null) {
                                                                i = 2131231048;
                                                                break missing;
                                                            }
                                                            View productCard = ViewBindings.findChildViewById(view, 2131231184);
                                                            if (productCard == null) {
                                                                i = 2131231184;
                                                                break missing;
                                                            }
                                                            // The product card, separator and VIP title
                                                            // sub-layouts share the PlanCardBinding shape, and
                                                            // each is bound directly from its found view.
                                                            PlanCardBinding productCardBinding = PlanCardBinding.bind(productCard);
                                                            View separator = ViewBindings.findChildViewById(view, 2131231249);
                                                            if (separator == null) {
                                                                i = 2131231249;
                                                                break missing;
                                                            }
                                                            PlanCardBinding tips = PlanCardBinding.bind(separator);
                                                            TextView purchaseInfo = (TextView) ViewBindings.findChildViewById(view, 2131231374);
                                                            if (purchaseInfo == null) {
                                                                i = 2131231374;
                                                                break missing;
                                                            }
                                                            View refund = ViewBindings.findChildViewById(view, 2131231375);
                                                            if (refund == null) {
                                                                i = 2131231375;
                                                                break missing;
                                                            }
                                                            PanelBinding refundBinding = PanelBinding.bind(refund);
                                                            // The scroll view is required to exist but not kept
                                                            // in the binding.
                                                            if ((NestedScrollView) ViewBindings.findChildViewById(view, 2131231492) == null) {
                                                                i = 2131231492;
                                                                break missing;
                                                            }
                                                            ConstraintLayout trialInfo = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231643);
                                                            if (trialInfo == null) {
                                                                i = 2131231643;
                                                                break missing;
                                                            }
                                                            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131231708) == null) {
                                                                i = 2131231708;
                                                                break missing;
                                                            }
                                                            ImageFilterView trialArrow = (ImageFilterView) ViewBindings.findChildViewById(view, 2131231710);
                                                            if (trialArrow == null) {
                                                                i = 2131231710;
                                                                break missing;
                                                            }
                                                            TextView trialButton = (TextView) ViewBindings.findChildViewById(view, 2131231713);
                                                            if (trialButton == null) {
                                                                i = 2131231713;
                                                                break missing;
                                                            }
                                                            TextView trialGift = (TextView) ViewBindings.findChildViewById(view, 2131231737);
                                                            if (trialGift == null) {
                                                                i = 2131231737;
                                                                break missing;
                                                            }
                                                            View vipTitle = ViewBindings.findChildViewById(view, 2131231760);
                                                            if (vipTitle == null) {
                                                                i = 2131231760;
                                                                break missing;
                                                            }
                                                            PlanCardBinding vipTitleBinding = PlanCardBinding.bind(vipTitle);
                                                            // The root LinearLayout serves both as the binding
                                                            // root and as the view returned to the framework.
                                                            LinearLayout root = (LinearLayout) view;
                                                            this.binding = new MembershipBinding(root, back, close, couponBinding, discountGift, productCardBinding, tips, purchaseInfo, refundBinding, trialInfo, trialArrow, trialButton, trialGift, vipTitleBinding);
                                                            return root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a view inside the coupon layout is missing; the name
                        // comes from the coupon view's resources and uses i2.
                        throw new NullPointerException("Missing required view with ID: ".concat(coupon.getResources().getResourceName(i2)));
                    }
                }
            }
        }
        // Reached when the back button, close button, coupon or any later top-level view is
        // missing; uses the last ID stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unscheduled first so no queued refresh runs once this teardown has started.
        handler.removeCallbacks(refreshTask);
        // Exactly one of onConfirm or onCancel reaches the pending request, chosen by
        // finishOnDestroy at the moment the view is destroyed.
        if (finishOnDestroy) {
            CompleterCallback completerCallback = pendingRequest;
            if (completerCallback != null) {
                completerCallback.onConfirm();
            }
        } else {
            CompleterCallback completerCallback2 = pendingRequest;
            if (completerCallback2 != null) {
                completerCallback2.onCancel();
            }
        }
        // Cleared last, after the request is resolved; later view access through checkNotNull will
        // throw.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        LiveData vipChangeLiveData = VipPlans.vipChangeLiveData;
        // A null value, meaning nothing has been posted yet, is treated like any value other than
        // 1.
        Integer vipType = (Integer) vipChangeLiveData.getValue();
        // Unless the VIP change value is exactly 1, plans are queried and a loading dialog is
        // shown while VipPlansCallback waits for the answer.
        if (vipType == null || vipType.intValue() != 1) {
            LoadingDialog.showDialog(requireActivity());
            VipPlans.queryVipPlans(new VipPlansCallback(8, MembershipFragment.this));
        }
        // Configures the status bar for this fragment with dark icons and applies its insets to
        // the title bar; init applies the settings.
        ImmersionBar statusBarConfig = ImmersionBar.with(MembershipFragment.this);
        statusBarConfig.statusBarDarkFont(true);
        Intrinsics.checkNotNull(binding);
        statusBarConfig.titleBar((ConstraintLayout) binding.titleBar);
        statusBarConfig.init();
        FragmentActivity activityRequireActivity = requireActivity();
        Intrinsics.checkNotNull(binding);
        FragmentUtils.setupToolbar(activityRequireActivity, binding.backBtn);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.lifetimePlan).badge).setBackgroundResource(2131165378);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.lifetimePlan).badge).setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.lifetimePlan).badge).setText("限时钜惠");

        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).badge).setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.yearPlan).badge).setText("买一送一");

        Intrinsics.checkNotNull(binding);
        ((TextView) ((PlanCardBinding) binding.monthPlan).badge).setVisibility(View.INVISIBLE);
        Intrinsics.checkNotNull(binding);
        ((TextView) ((CouponBinding) binding.coupon).value).setText("100");
        Intrinsics.checkNotNull(binding);
        ((TextView) ((CouponBinding) binding.coupon).label).setText("满198减100元");

        UserInfo userInfo = (UserInfo) AccountManager.getInstance().memberInfo;
        // A signed-in user with an empty wxUnionId gives type 1; a missing user or a non-empty id
        // gives type 2.
        if (userInfo != null && userInfo.wxUnionId.isEmpty()) {
            memberTypeLiveData.setValue(1);
        } else {
            memberTypeLiveData.setValue(2);
        }

        UserInfo userInfo2 = (UserInfo) AccountManager.getInstance().memberInfo;
        // A missing user counts as not lifetime; otherwise the expiry description must equal the
        // lifetime label exactly.
        boolean isLifetime = userInfo2 == null ? Boolean.FALSE : userInfo2.getExpireDescription().equals("永久会员");

        // Lifetime members never see the coupon panel.
        if (isLifetime) {
            Intrinsics.checkNotNull(binding);
            ((ConstraintLayout) ((CouponBinding) binding.coupon).layout).setVisibility(View.GONE);
        }

        // Every view gets the same ViewClickListener class, and the index from 0 to 8 selects the
        // action, so changing an index rebinds that view to another action.
        Intrinsics.checkNotNull(binding);
        ((ImageView) binding.closeBtn).setOnClickListener(new ViewClickListener(MembershipFragment.this, 0));
        Intrinsics.checkNotNull(binding);
        binding.actionBtn.setOnClickListener(new ViewClickListener(MembershipFragment.this, 1));
        Intrinsics.checkNotNull(binding);
        ((LinearLayout) ((PlanCardBinding) binding.lifetimePlan).root).setOnClickListener(new ViewClickListener(MembershipFragment.this, 2));

        Intrinsics.checkNotNull(binding);
        ((LinearLayout) ((PlanCardBinding) binding.yearPlan).root).setOnClickListener(new ViewClickListener(MembershipFragment.this, 3));

        Intrinsics.checkNotNull(binding);
        ((LinearLayout) ((PlanCardBinding) binding.monthPlan).root).setOnClickListener(new ViewClickListener(MembershipFragment.this, 4));
        Intrinsics.checkNotNull(binding);
        ((LinearLayout) ((PanelBinding) binding.refundPanel).secondOption).setOnClickListener(new ViewClickListener(MembershipFragment.this, 5));
        Intrinsics.checkNotNull(binding);
        ((LinearLayout) ((PanelBinding) binding.refundPanel).firstOption).setOnClickListener(new ViewClickListener(MembershipFragment.this, 6));

        Intrinsics.checkNotNull(binding);
        binding.extraActionBtn.setOnClickListener(new ViewClickListener(MembershipFragment.this, 7));
        Intrinsics.checkNotNull(binding);
        ((ImageView) ((CouponBinding) binding.coupon).icon).setOnClickListener(new ViewClickListener(MembershipFragment.this, 8));
        // MembershipObserver indices 0 to 5 each select a different reaction; trialFlag is
        // observed by both variant 0 and variant 2, so both run on each of its changes.
        LiveData trialFlag = VipStatus.trialFlag;
        // Observing with the view lifecycle owner detaches each observer when the view is
        // destroyed and avoids stacking duplicates if the view is recreated.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        trialFlag.observe(lifecycleOwner, new MembershipObserver(MembershipFragment.this, 0));
        LiveData subscriptionFlag = VipStatus.subscriptionFlag;
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        subscriptionFlag.observe(lifecycleOwner2, new MembershipObserver(MembershipFragment.this, 1));

        LifecycleOwner lifecycleOwner3 = getViewLifecycleOwner();
        trialFlag.observe(lifecycleOwner3, new MembershipObserver(MembershipFragment.this, 2));

        LifecycleOwner lifecycleOwner4 = getViewLifecycleOwner();
        vipChangeLiveData.observe(lifecycleOwner4, new MembershipObserver(MembershipFragment.this, 3));

        LifecycleOwner lifecycleOwner5 = getViewLifecycleOwner();
        // memberTypeLiveData already holds a value from above, so variant 4 receives it as soon as
        // the view lifecycle becomes active.
        memberTypeLiveData.observe(lifecycleOwner5, new MembershipObserver(MembershipFragment.this, 4));

        LifecycleOwner lifecycleOwner6 = getViewLifecycleOwner();
        // productLiveData may still be empty here; variant 5 fires only once a value is set, for
        // example by updatePrices.
        productLiveData.observe(lifecycleOwner6, new MembershipObserver(MembershipFragment.this, 5));
    }
}
