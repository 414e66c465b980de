/*
 * Wraps one plan card view: bind looks up the card's five text views by id and builds the binding
 * from them, and getRoot returns the card itself. A card missing any of these views is not bound;
 * the error names the view that was missing.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/**
 * One plan card of the membership screen (lifetime, year, month): title, price, subtitle (original
 * price or note), tag and badge.
 */
public final class PlanCardBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView price;
    public final TextView subtitle;
    public final TextView tagView;
    public final TextView badge;

    public PlanCardBinding(LinearLayout root, TextView title, TextView price, TextView subtitle, TextView tagView, TextView badge) {
        this.root = root;
        this.title = title;
        this.price = price;
        this.subtitle = subtitle;
        this.tagView = tagView;
        this.badge = badge;
    }

    /**
     * Looks up the ids in a fixed order: title, price, subtitle, tag, badge. id always holds the
     * last id tried, so the error names the first one missing. For example, with plan_subtitle
     * absent, title and price are found and the message ends with plan_subtitle's resource name.
     */
    public static PlanCardBinding bind(View view) {
        int id = R.id.plan_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.plan_price;
            TextView price = ViewBindings.findChildViewById(view, id);
            if (price != null) {
                id = R.id.plan_subtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    id = R.id.plan_tag;
                    TextView tagView = ViewBindings.findChildViewById(view, id);
                    if (tagView != null) {
                        id = R.id.plan_badge;
                        TextView badge = ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            // The cast needs the card's own root view to be a LinearLayout; any
                            // other type fails here with a ClassCastException, not with the
                            // missing-view error.
                            return new PlanCardBinding((LinearLayout) view, title, price, subtitle, tagView, badge);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
