/*
 * Updates a GuideMembershipFragment's pricing views from values passed to invoke: a 1 refreshes
 * prices and posts the fragment's refresh task, an Integer picks one of two pay-method rows, and a
 * ProductInfo sets the buy-button text and highlights the matching plan. The handler keeps only
 * the fragment and kind, reading views through fragment.binding on each call.
 */
package app.picturelist;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import app.data.ProductInfo;
import app.databinding.ListLayoutBinding;
import app.pdf.events.VipPlans;
import layouts.IncludedLayout;
import manifest.ManifestInfo;

/**
 * kind selects what invoke handles: 0 a refresh trigger, 1 the pay-method choice, anything else
 * the chosen product. Every branch returns Unit.
 */
public final class PriceSelectionHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    final int kind;
    final GuideMembershipFragment fragment;

    public PriceSelectionHandler(final GuideMembershipFragment fragment, final int kind) {
        // Arity 1 for Kotlin's Lambda, matching Function1.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object oBoxedValues) {
        final GuideMembershipFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                final Integer VIEW = (Integer) oBoxedValues;
                // Only exactly 1 triggers; null and other values do nothing.
                if (VIEW != null && VIEW == 1) {
                    fragment.refreshPrices();
                    // refreshPrices runs now; refreshTask is queued on the fragment's handler and
                    // runs later.
                    fragment.handler.post(fragment.refreshTask);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Integer VIEW = (Integer) oBoxedValues;
                // Exactly one pay-method row ends up selected: the second for the value 1, the first
                // for anything else, including null.
                if (VIEW == null || VIEW != 1) {
                    final ListLayoutBinding binding = fragment.binding;
                    ((LinearLayout) ((IncludedLayout) binding.list).secondOption).setSelected(false);
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((IncludedLayout) binding1.list).firstOption).setSelected(true);
                } else {
                    final ListLayoutBinding binding = fragment.binding;
                    ((LinearLayout) ((IncludedLayout) binding.list).secondOption).setSelected(true);
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((IncludedLayout) binding1.list).firstOption).setSelected(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                final ProductInfo product = (ProductInfo) oBoxedValues;
                // A null product leaves all views as they were.
                if (product != null) {
                    final boolean discountEnabled = fragment.discounted;
                    final float price = product.price;
                    // The discount applies only at 198 or more: with it on, 198 shows 98 and 197
                    // stays 197; with it off the price is shown unchanged.
                    final float shownPrice = discountEnabled && price >= 198.0F ? price - 100 : price;
                    final ListLayoutBinding binding = fragment.binding;
                    // The %.0f pattern rounds to a whole number, so 98.0 prints as 98; copyOf of a
                    // one-element array passes that single argument.
                    final String text = String.format("\u7acb\u5373\u8d2d\u4e70 \u00a5%.0f",
                            Arrays.copyOf(new Object[]{Float.valueOf(shownPrice)}, 1));
                    ((TextView) binding.preview).setText(text);
                    // Each plan row is selected by equals against its plan, so a product matching
                    // none leaves all three unselected.
                    final ListLayoutBinding binding1 = fragment.binding;
                    ((LinearLayout) ((ManifestInfo) binding1.toolbar).container).setSelected(product.equals(VipPlans.getLifeTimeVip()));
                    final ListLayoutBinding binding2 = fragment.binding;
                    ((LinearLayout) ((ManifestInfo) binding2.bottomBar).container).setSelected(product.equals(VipPlans.getMonthlyVip()));
                    final ListLayoutBinding binding3 = fragment.binding;
                    ((LinearLayout) ((ManifestInfo) binding3.footer).container).setSelected(product.equals(VipPlans.getYearVip()));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
