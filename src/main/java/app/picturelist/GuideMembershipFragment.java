/*
 * Shows three membership plans (lifetime, yearly and monthly) with a coupon strip and tag labels,
 * inside a GuideActivity. onCreateView builds the binding by hand. onViewCreated then fills fixed
 * labels, wires clicks and observes the shared VIP state, the fragment's selection and its product
 * LiveData. refreshPrices writes each plan's title and prices from VipPlans. The binding is the
 * shared state: it exists only between onCreateView and onDestroyView, and each method that reads
 * it requires it to be set.
 */
package app.picturelist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.capture.TaskRunnable;
import app.data.ProductInfo;
import app.databinding.ListLayoutBinding;
import app.dialogs.LoadingDialog;
import app.ext.MenuItemBinder;
import layouts.IncludedLayout;
import app.pdf.events.VipPlans;
import app.track.ClickType;
import app.ui.MultiHandler;
import app.ui.FragmentUtils;
import androidx.viewbinding.ViewBindings;
import manifest.ManifestInfo;

import com.velritec.pdf.ui.activity.GuideActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class GuideMembershipFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every read goes through
     * Intrinsics.checkNotNull, so a use outside that window throws instead of writing to a view
     * that is gone.
     */
    public ListLayoutBinding binding;

    /**
     * When true, refreshPrices shows the alternate lifetime title and a lifetime price reduced by
     * 100. The yearly and monthly rows ignore this flag.
     */
    public boolean discounted;

    /**
     * Set from the context in onAttach, already cast to GuideActivity.
     */
    public GuideActivity activity;
    /**
     * Starts holding 2, so the observer added in onViewCreated gets that value as soon as the view
     * lifecycle is active, with no setValue needed.
     */
    public final androidx.lifecycle.MutableLiveData selection = new androidx.lifecycle.MutableLiveData(Integer.valueOf(2));

    /**
     * Starts empty, so its observer stays silent until a value is set. refreshPrices seeds it with
     * the lifetime plan on its first run.
     */
    public final androidx.lifecycle.MutableLiveData productLiveData = new androidx.lifecycle.MutableLiveData();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where the views may
     * be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runnable for posting on handler. onDestroyView removes any pending post of it, so it does
     * not run after the binding is cleared.
     */
    public final TaskRunnable refreshTask = new TaskRunnable(1, this);

    /**
     * Fills the three plan rows from VipPlans: toolbar gets the lifetime plan, footer the yearly
     * plan and bottomBar the monthly plan. It must run on the main thread while the view exists,
     * because it calls setValue and writes views through a binding that has to be non-null.
     */
    public final void refreshPrices() {
        androidx.lifecycle.MutableLiveData liveData = this.productLiveData;
        // Seeds productLiveData only when it is empty, so a product already stored is not replaced
        // on each refresh.
        if (liveData.getValue() == null) {
            liveData.setValue(VipPlans.getLifeTimeVip());
        }
        // The lifetime product is read fresh rather than taken from productLiveData, so this row
        // always shows the lifetime plan even when another product is stored.
        ProductInfo productInfo = VipPlans.getLifeTimeVip();
        boolean discount = this.discounted;
        // The flag picks one of two fixed lifetime titles here. The price below tests the same
        // flag on its own.
        if (discount) {
            ListLayoutBinding listLayoutBinding = this.binding;
            // Throws if refreshPrices is called after onDestroyView, so nothing may schedule it
            // past the view's life.
            Intrinsics.checkNotNull(listLayoutBinding);
            ((TextView) ((ManifestInfo) listLayoutBinding.toolbar).titleText).setText("永久会员秒杀");
        } else {
            ListLayoutBinding listLayoutBinding2 = this.binding;
            Intrinsics.checkNotNull(listLayoutBinding2);
            ((TextView) ((ManifestInfo) listLayoutBinding2.toolbar).titleText).setText("永久会员");
        }
        ListLayoutBinding listLayoutBinding3 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding3);
        TextView textView = (TextView) ((ManifestInfo) listLayoutBinding3.toolbar).priceText;
        Object[] args = new Object[1];
        float realPrice = productInfo.realPrice;
        // The discounted lifetime plan is shown 100 below its real price
        args[0] = Float.valueOf(discount ? realPrice - 100 : realPrice);
        // %.0f rounds to a whole number, half up. A real price of 298.5 discounted becomes 198.5
        // and shows as ¥199; an undiscounted 198.0 shows as ¥198.
        textView.setText(String.format("¥%.0f", Arrays.copyOf(args, args.length)));
        ListLayoutBinding listLayoutBinding4 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding4);
        ((TextView) ((ManifestInfo) listLayoutBinding4.toolbar).summaryText).setText("一次购买\n终身使用");
        ProductInfo productInfo3 = VipPlans.getYearVip();
        ListLayoutBinding listLayoutBinding5 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding5);
        ((TextView) ((ManifestInfo) listLayoutBinding5.footer).titleText).setText(productInfo3.title);
        ListLayoutBinding listLayoutBinding6 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding6);
        ((TextView) ((ManifestInfo) listLayoutBinding6.footer).priceText).setText(String.format("¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(productInfo3.realPrice)}, 1)));
        ListLayoutBinding listLayoutBinding7 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding7);
        ((TextView) ((ManifestInfo) listLayoutBinding7.footer).summaryText).setText(String.format("原价¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(productInfo3.price)}, 1)));
        ListLayoutBinding listLayoutBinding8 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding8);
        ((TextView) ((ManifestInfo) listLayoutBinding8.footer).markText).setVisibility(0);
        ProductInfo productInfo4 = VipPlans.getMonthlyVip();
        ListLayoutBinding listLayoutBinding9 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding9);
        ((TextView) ((ManifestInfo) listLayoutBinding9.bottomBar).titleText).setText(productInfo4.title);
        ListLayoutBinding listLayoutBinding10 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding10);
        ((TextView) ((ManifestInfo) listLayoutBinding10.bottomBar).priceText).setText(String.format("¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(productInfo4.realPrice)}, 1)));
        ListLayoutBinding listLayoutBinding11 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding11);
        ((TextView) ((ManifestInfo) listLayoutBinding11.bottomBar).summaryText).setText(String.format("原价¥%.0f", Arrays.copyOf(new Object[]{Float.valueOf(productInfo4.price)}, 1)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.activity = (GuideActivity) context;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the container does not receive the view here; the fragment
        // manager adds the returned view itself.
        View inflate = inflater.inflate(2131427432, container, false);

        // i holds the id of the root-level view being checked. In this first chain it must be set
        // before each lookup, because a failed check falls straight through to the final throw.
        int i = 2131230805;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131230805);
        // Leaving this block means a view of the root layout is missing
        missing:
        {
            if (textView != null) {
                i = 2131230925;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131230925);
                if (imageView != null) {
                    i = 2131230947;
                    // Children of this view are searched within it. A missing child is reported
                    // through childId, using this view's resources.
                    View couponView = ViewBindings.findChildViewById(inflate, 2131230947);
                    if (couponView != null) {
                        int childId = 2131230948;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(couponView, 2131230948);
                        if (textView2 != null) {
                            childId = 2131230949;
                            if (((TextView) ViewBindings.findChildViewById(couponView, 2131230949)) != null) {
                                childId = 2131231045;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(couponView, 2131231045);
                                if (textView3 != null) {
                                    childId = 2131231082;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(couponView, 2131231082);
                                    if (imageView2 != null) {
                                        childId = 2131231092;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(couponView, 2131231092);
                                        if (imageView3 != null) {
                                            childId = 2131231099;
                                            if (((Guideline) ViewBindings.findChildViewById(couponView, 2131231099)) != null) {
                                                childId = 2131231100;
                                                if (((Guideline) ViewBindings.findChildViewById(couponView, 2131231100)) != null) {
                                                    childId = 2131231101;
                                                    if (((Guideline) ViewBindings.findChildViewById(couponView, 2131231101)) != null) {
                                                        childId = 2131231527;
                                                        if (((TextView) ViewBindings.findChildViewById(couponView, 2131231527)) != null) {
                                                            // Reached only after every child was found. The
                                                            // coupon view is then required to be a
                                                            // ConstraintLayout, or the cast throws.
                                                            ConstraintLayout couponLayout = (ConstraintLayout) couponView;
                                                            // Groups the four kept children of the coupon view
                                                            // into one holder that is passed to the binding.
                                                            MultiHandler multiHandler = new MultiHandler(textView2, textView3, imageView2, imageView3);
                                                            View lifeVipView = ViewBindings.findChildViewById(inflate, 2131231184);
                                                            if (lifeVipView != null) {
                                                                // ManifestInfo.bind wraps a plan view so that its
                                                                // title, price, summary, tag, mark and container can
                                                                // be reached as fields, as refreshPrices and
                                                                // onViewCreated do.
                                                                ManifestInfo lifeVip = ManifestInfo.bind(lifeVipView);
                                                                View monthVipView = ViewBindings.findChildViewById(inflate, 2131231249);
                                                                if (monthVipView != null) {
                                                                    ManifestInfo monthVip = ManifestInfo.bind(monthVipView);
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131231374);
                                                                    if (textView4 != null) {
                                                                        View optionsView = ViewBindings.findChildViewById(inflate, 2131231375);
                                                                        if (optionsView != null) {
                                                                            IncludedLayout choiceRow = IncludedLayout.bind(optionsView);
                                                                            View yearVipView = ViewBindings.findChildViewById(inflate, 2131231760);
                                                                            if (yearVipView != null) {
                                                                                ManifestInfo yearVip = ManifestInfo.bind(yearVipView);
                                                                                // The root must be a LinearLayout. It becomes the
                                                                                // binding root and is also the view returned.
                                                                                LinearLayout linearLayout = (LinearLayout) inflate;
                                                                                this.binding = new ListLayoutBinding(linearLayout, textView, imageView, multiHandler, lifeVip, monthVip, textView4, choiceRow, yearVip);
                                                                                return linearLayout;
                                                                            }
                                                                            // From here on, i is set only after a lookup fails,
                                                                            // just before break, because these later lookups do
                                                                            // not assign it first.
                                                                            i = 2131231760;
                                                                            break missing;
                                                                        }
                                                                        i = 2131231375;
                                                                        break missing;
                                                                    }
                                                                    i = 2131231374;
                                                                    break missing;
                                                                }
                                                                i = 2131231249;
                                                                break missing;
                                                            }
                                                            i = 2131231184;
                                                            break missing;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when a coupon child is missing. childId still holds the id
                        // assigned just before the failed lookup.
                        throw new NullPointerException("Missing required view with ID: ".concat(couponView.getResources().getResourceName(childId)));
                    }
                }
            }
        }
        // Reached when a root-level view is missing, either by falling out of the first nested
        // checks or through break missing. In both cases i names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacks(this.refreshTask);
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Read once here for the fetch decision and observed again at the end of this method.
        androidx.lifecycle.LiveData vipLiveData = VipPlans.vipChangeLiveData;
        Integer vipState = (Integer) vipLiveData.getValue();
        // A null state counts as not 1, so a visit with nothing loaded shows the loading dialog
        // and starts the query. Only a stored value of 1 skips both.
        if (vipState == null || vipState.intValue() != 1) {
            LoadingDialog.showDialog(requireActivity());
            VipPlans.queryVipPlans(new MultiCallback(0));
        }
        FragmentActivity requireActivity = requireActivity();
        ListLayoutBinding hintBinding = this.binding;
        Intrinsics.checkNotNull(hintBinding);
        // requireActivity throws if the fragment is not attached to an activity.
        FragmentUtils.setupText(requireActivity, (TextView) hintBinding.preview);
        ListLayoutBinding listLayoutBinding = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding);
        ((TextView) ((ManifestInfo) listLayoutBinding.toolbar).tagText).setBackgroundResource(2131165378);
        ListLayoutBinding listLayoutBinding2 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding2);
        ((TextView) ((ManifestInfo) listLayoutBinding2.toolbar).tagText).setVisibility(0);
        ListLayoutBinding listLayoutBinding3 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding3);
        ((TextView) ((ManifestInfo) listLayoutBinding3.toolbar).tagText).setText("限时钜惠");
        ListLayoutBinding listLayoutBinding4 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding4);
        ((TextView) ((ManifestInfo) listLayoutBinding4.footer).tagText).setVisibility(0);
        ListLayoutBinding listLayoutBinding5 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding5);
        ((TextView) ((ManifestInfo) listLayoutBinding5.footer).tagText).setText("买一送一");
        ListLayoutBinding listLayoutBinding6 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding6);
        ((TextView) ((ManifestInfo) listLayoutBinding6.bottomBar).tagText).setVisibility(4);
        ListLayoutBinding listLayoutBinding7 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding7);
        ((TextView) ((ManifestInfo) listLayoutBinding7.bottomBar).tagText).setText("新人专享");
        ListLayoutBinding listLayoutBinding8 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding8);
        ((TextView) ((ManifestInfo) listLayoutBinding8.footer).tagText).setText("人气首选");
        ListLayoutBinding listLayoutBinding9 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding9);
        ((TextView) ((ManifestInfo) listLayoutBinding9.toolbar).tagText).setText("限时钜惠");
        ListLayoutBinding listLayoutBinding10 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding10);
        ((TextView) ((ManifestInfo) listLayoutBinding10.bottomBar).tagText).setBackgroundResource(2131165352);
        ListLayoutBinding listLayoutBinding11 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding11);
        ((TextView) ((ManifestInfo) listLayoutBinding11.footer).tagText).setBackgroundResource(2131165350);
        ListLayoutBinding listLayoutBinding12 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding12);
        ((TextView) ((ManifestInfo) listLayoutBinding12.toolbar).tagText).setBackgroundResource(2131165351);
        ListLayoutBinding listLayoutBinding13 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding13);
        ((TextView) ((MultiHandler) listLayoutBinding13.sidebar).tertiary).setText("100");
        ListLayoutBinding listLayoutBinding14 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding14);
        ((TextView) ((MultiHandler) listLayoutBinding14.sidebar).primary).setText("满198减100元");
        ListLayoutBinding listLayoutBinding15 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding15);
        // Each SettingsClickListener gets this fragment and a distinct index: the root view takes
        // 0, the three plan containers 1 to 3, the two options 4 and 5, and the sidebar image 6.
        SettingsClickListener rootClickListener = new SettingsClickListener(this, 0);
        view.setOnClickListener(rootClickListener);
        ListLayoutBinding listLayoutBinding16 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding16);
        ((LinearLayout) ((ManifestInfo) listLayoutBinding16.toolbar).container).setOnClickListener(new SettingsClickListener(this, 1));
        ListLayoutBinding listLayoutBinding17 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding17);
        ((LinearLayout) ((ManifestInfo) listLayoutBinding17.footer).container).setOnClickListener(new SettingsClickListener(this, 2));
        ListLayoutBinding listLayoutBinding18 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding18);
        ((LinearLayout) ((ManifestInfo) listLayoutBinding18.bottomBar).container).setOnClickListener(new SettingsClickListener(this, 3));
        ListLayoutBinding listLayoutBinding19 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding19);
        ((LinearLayout) ((IncludedLayout) listLayoutBinding19.list).firstOption).setOnClickListener(new SettingsClickListener(this, 4));
        ListLayoutBinding listLayoutBinding20 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding20);
        ((LinearLayout) ((IncludedLayout) listLayoutBinding20.list).secondOption).setOnClickListener(new SettingsClickListener(this, 5));
        ListLayoutBinding listLayoutBinding21 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding21);
        ((ImageView) ((MultiHandler) listLayoutBinding21.sidebar).secondary).setOnClickListener(new SettingsClickListener(this, 6));
        ListLayoutBinding listLayoutBinding22 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding22);
        MenuItemBinder.bindClick((TextView) listLayoutBinding22.header, ClickType.BUY, new ViewActionCoroutine(this, null, 2));
        // Observers are tied to the view lifecycle, not the fragment's. They stop at onDestroyView
        // together with the binding and are added afresh for each new view, so they do not pile
        // up.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        PriceSelectionHandler priceSelectionHandler = new PriceSelectionHandler(this, 0);
        // Each source gets its own PriceSelectionHandler inside a ForwardingObserver: index 0 for
        // the VIP state, 1 for selection and 2 for the product.
        vipLiveData.observe(viewLifecycleOwner, new ForwardingObserver(priceSelectionHandler, 3));
        androidx.lifecycle.LiveData selectionLiveData = this.selection;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        PriceSelectionHandler priceSelectionHandler2 = new PriceSelectionHandler(this, 1);
        selectionLiveData.observe(viewLifecycleOwner2, new ForwardingObserver(priceSelectionHandler2, 3));
        // productLiveData has no value until refreshPrices seeds it or another caller sets it, so
        // this observer receives nothing before that.
        androidx.lifecycle.LiveData productData = this.productLiveData;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        PriceSelectionHandler priceSelectionHandler3 = new PriceSelectionHandler(this, 2);
        productData.observe(viewLifecycleOwner3, new ForwardingObserver(priceSelectionHandler3, 3));
    }
}
