/*
 * Binds the two-option panel to an existing view and throws as soon as either option is missing.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The two-option panel (layout 2131427397, also included in the membership screen as the pay
 * channel choice): first option 2131231209, second option 2131231283.
 */
public final class PanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final View firstOption;
    public final View secondOption;

    public PanelBinding(LinearLayout root, View firstOption, View secondOption) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    /**
     * id always holds the id just looked up, so the exception names the first missing option: if
     * the first is found and the second is not, the message gives the second id's resource name.
     * The view itself must be a LinearLayout, or the cast throws.
     */
    public static PanelBinding bind(View view) {
        int id = 2131231209;
        View firstOption = ViewBindings.findChildViewById(view, id);
        if (firstOption != null) {
            id = 2131231283;
            View secondOption = ViewBindings.findChildViewById(view, id);
            if (secondOption != null) {
                return new PanelBinding((LinearLayout) view, firstOption, secondOption);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
