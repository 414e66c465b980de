/*
 * Binds the pay-channel row. Both option views are found under the given view, and the view itself
 * is taken as the LinearLayout root.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/** The binding of the pay-channel row of the membership pages: its first and second option. */
public final class IncludedLayout implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout firstOption;
    public final LinearLayout secondOption;

    private IncludedLayout(LinearLayout root, LinearLayout firstOption, LinearLayout secondOption) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static IncludedLayout bind(View view) {
        // id holds the last id looked up, so the exception names the option that was missing: the
        // first, or the second when only it is absent.
        int id = R.id.first_option;
        LinearLayout firstOption = ViewBindings.findChildViewById(view, id);
        if (firstOption != null) {
            id = R.id.second_option;
            LinearLayout secondOption = ViewBindings.findChildViewById(view, id);
            if (secondOption != null) {
                // The view must itself be a LinearLayout; any other type fails this cast.
                return new IncludedLayout((LinearLayout) view, firstOption, secondOption);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
