/*
 * A dialog with four tappable texts: two open the user agreement and privacy policy pages, one
 * confirms through the optional ConfirmCallback, and one closes without calling it. The view is
 * inflated and bound in onCreateView. Listeners are attached in onViewCreated as
 * DialogClickListener2 instances that carry action codes, and the binding is dropped in
 * onDestroyView. The caller sets callback before showing the dialog, and the listener reads it at
 * tap time.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.databinding.TextQuadBinding;
import androidx.viewbinding.ViewBindings;
import app.callbacks.ConfirmCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView, and onViewCreated asserts this.
     */
    public TextQuadBinding binding;
    /**
     * Read when a button is tapped, so it can be assigned after construction, as MenuClickListener
     * does before showing the dialog.
     */
    public ConfirmCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131427407, container, false);
        // id always holds the resource being looked up. When a nested check finds null, control
        // falls out to the error path with the id of the first missing view still in place.
        int id = 2131230803;
        TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131230803);
        if (firstText != null) {
            id = 2131231001;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131231001);
            if (secondText != null) {
                id = 2131231114;
                View secondMargin = ViewBindings.findChildViewById(rootView, 2131231114);
                if (secondMargin != null) {
                    id = 2131231193;
                    LinearLayout thirdText = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231193);
                    if (thirdText != null) {
                        id = 2131231409;
                        TextView thirdLead = (TextView) ViewBindings.findChildViewById(rootView, 2131231409);
                        if (thirdLead != null) {
                            id = 2131231410;
                            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, 2131231410);
                            if (fourthText != null) {
                                id = 2131231712;
                                TextView fourthLead = (TextView) ViewBindings.findChildViewById(rootView, 2131231712);
                                if (fourthLead != null) {
                                    LinearLayout layout = (LinearLayout)rootView;
                                    this.binding = new TextQuadBinding((LinearLayout)rootView, firstText, secondText, fourthText, fourthLead);
                                    return layout;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the seven lookups returns null. getResourceName turns that
        // numeric id into a readable name for the NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no views after they are destroyed, and any later binding
        // access through checkNotNull throws instead of touching stale views.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextQuadBinding currentBinding = this.binding;
        // Throws if onViewCreated runs without a binding, which onCreateView always sets before it
        // returns the view.
        Intrinsics.checkNotNull(currentBinding);
        // The mapping is: thirdText (the privacy policy link) gets code 1 (privacy policy),
        // fourthText (the user agreement link) 0 (user agreement), firstText 2 (confirm), and
        // secondText 3 (close).
        TextView textView = currentBinding.thirdText;
        View.OnClickListener clickListener = (View.OnClickListener)(new DialogClickListener2(this, 1));

        textView.setOnClickListener(clickListener);
        // The binding is re-read and re-checked before each listener, although nothing in this
        // method changes it between these steps.
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        textView = currentBinding.fourthText;
        clickListener = (View.OnClickListener)(new DialogClickListener2(this, 0));

        textView.setOnClickListener(clickListener);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        textView = currentBinding.firstText;
        clickListener = (View.OnClickListener)(new DialogClickListener2(this, 2));

        textView.setOnClickListener(clickListener);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        textView = currentBinding.secondText;
        clickListener = (View.OnClickListener)(new DialogClickListener2(this, 3));

        textView.setOnClickListener(clickListener);
    }
}
