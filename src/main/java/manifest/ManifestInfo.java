/*
 * Binds a plan card's inflated layout: bind looks up five text views by id in a fixed order and
 * fails fast if any is missing. It then wraps them together with the root, cast to LinearLayout,
 * and getRoot hands that root back.
 */
package manifest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/** The binding of one membership plan card: its title, price, price note, mark and tag. */
public final class ManifestInfo implements ViewBinding {
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView summaryText;
    public final TextView markText;
    public final TextView tagText;

    private ManifestInfo(LinearLayout container, TextView titleText, TextView priceText, TextView summaryText,
                         TextView markText, TextView tagText) {
        this.container = container;
        this.titleText = titleText;
        this.priceText = priceText;
        this.summaryText = summaryText;
        this.markText = markText;
        this.tagText = tagText;
    }

    @Override
    public View getRoot() {
        return container;
    }

    public static ManifestInfo bind(View view) {
        // The id order must match the constructor's argument order: index 0 becomes titleText and
        // index 4 (R.id.badge) becomes tagText.
        int[] ids = {R.id.title_text, R.id.price_text, R.id.summary_text, R.id.mark_text, R.id.badge};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // A missing child ends binding with the resource name of the absent id, so no field is
            // ever left null.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The cast assumes view is the card's LinearLayout root; a view of any other type throws
        // ClassCastException.
        return new ManifestInfo((LinearLayout) view, views[0], views[1], views[2], views[3], views[4]);
    }
}
