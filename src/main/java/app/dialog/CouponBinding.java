/*
 * Holds the coupon block's views as passed in, with the constraint layout as their root.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The coupon block of the membership screen: amount, label, "get" icon and close icon. */
public final class CouponBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final TextView value;
    public final TextView label;
    public final ImageView icon;
    public final ImageView closeIcon;

    public CouponBinding(ConstraintLayout layout, TextView value, TextView label, ImageView icon, ImageView closeIcon) {
        this.layout = layout;
        this.value = value;
        this.label = label;
        this.icon = icon;
        this.closeIcon = closeIcon;
    }

    /**
     * The whole block is this layout, so hiding it, as MembershipObserver does for a lifetime
     * member, also hides the amount, the label and both icons.
     */
    @Override
    public View getRoot() {
        return layout;
    }
}
