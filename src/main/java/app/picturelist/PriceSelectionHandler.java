package app.picturelist;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import app.data.ProductInfo;
import app.databinding.ListLayoutBinding;
import app.pdf.events.VipPlans;

/**
 * kind selects what i handles: 0 a refresh trigger, 1 the pay-method choice, anything else the
 * chosen product. Every branch returns k5.h.c.
 */
public final class PriceSelectionHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    final int kind;
    final GuideMembershipFragment fragment;

    public PriceSelectionHandler(final GuideMembershipFragment fragment, final int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object i(final Object oBoxedValues) {
        final GuideMembershipFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                final Integer VIEW = (Integer) oBoxedValues;
                // Only the value 1 refreshes prices and posts refreshTask; null and other values
                // are ignored.
                if (VIEW != null && VIEW == 1) {
                    fragment.refreshPrices();
                    fragment.handler.post(fragment.refreshTask);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Integer VIEW = (Integer) oBoxedValues;
                // Exactly one pay-method row ends up selected: c for the value 1, b for anything
                // else, including null.
                if (VIEW == null || VIEW != 1) {
                    final ListLayoutBinding binding = fragment.binding;
                    ((LinearLayout) ((j2.B_2) binding.payMethods).c).setSelected(false);
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((j2.B_2) binding1.payMethods).b).setSelected(true);
                } else {
                    final ListLayoutBinding binding = fragment.binding;
                    ((LinearLayout) ((j2.B_2) binding.payMethods).c).setSelected(true);
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((j2.B_2) binding1.payMethods).b).setSelected(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                final ProductInfo product = (ProductInfo) oBoxedValues;
                if (product != null) {
                    final boolean discountEnabled = fragment.discountEnabled;
                    final float price = product.price;
                    // 100 comes off only when the discount is on and the price is at least 198:
                    // 198 shows 98, 298 shows 198, 197 stays 197. %.0f rounds to a whole number,
                    // so 99.6 shows 100.
                    final float shownPrice = discountEnabled && price >= 198.0F ? price - 100 : price;
                    final ListLayoutBinding binding = fragment.binding;
                    final String text = String.format("\u7acb\u5373\u8d2d\u4e70 \u00a5%.0f",
                            Arrays.copyOf(new Object[]{Float.valueOf(shownPrice)}, 1));
                    ((TextView) binding.buyText).setText(text);
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((s.i0_2) binding1.firstPlanItem).a).setSelected(product.equals(VipPlans.firstPlan()));
                    final ListLayoutBinding binding2 = fragment.binding;
                    ((LinearLayout) ((s.i0_2) binding2.thirdPlanItem).a).setSelected(product.equals(VipPlans.thirdPlan()));
                    final ListLayoutBinding binding3 = fragment.binding;
                    ((LinearLayout) ((s.i0_2) binding3.secondPlanItem).a).setSelected(product.equals(VipPlans.secondPlan()));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
