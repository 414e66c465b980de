/*
 * Shows a title and a content text passed as the title and content arguments. onCreateView checks
 * the layout for seven required child views and keeps the action layout, close button, content and
 * title views with the root in a MultiHandler. onViewCreated fills both texts and makes the close
 * button and the action layout close the fragment. The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseContentFragment;
import app.ui.MultiHandler;
import androidx.viewbinding.ViewBindings;

public class MessageFragment extends BaseContentFragment {

    public MultiHandler binding;

    /**
     * Empty unless the arguments supply a value; a missing key also falls back to an empty string.
     */
    public String titleText = "";
    public String contentText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleText = getArguments().getString("title", "");
            contentText = getArguments().getString("content", "");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching; the returned root is attached by the
        // fragment machinery.
        View view = inflater.inflate(2131427412, container, false);
        // Every required child is looked up in turn; the id of a missing one is reported
        int id = 2131230849;
        LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230849);
        if (actionLayout != null) {
            id = 2131230925;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, 2131230925);
            if (closeButton != null) {
                id = 2131230940;
                TextView contentView = (TextView) ViewBindings.findChildViewById(view, 2131230940);
                if (contentView != null) {
                    id = 2131231103;
                    // These three views are only checked for presence and are not kept in the
                    // binding.
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131231103) != null) {
                        id = 2131231104;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131231104) != null) {
                            id = 2131231605;
                            if ((TextView) ViewBindings.findChildViewById(view, 2131231605) != null) {
                                id = 2131231621;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231621);
                                if (titleView != null) {
                                    // The layout root must be a LinearLayout, or the cast throws.
                                    LinearLayout root = (LinearLayout) view;
                                    this.binding = new MultiHandler(root, actionLayout, closeButton, contentView, titleView, 1);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last child looked up, so the message names the first missing view, e.g. the
        // content view's resource name when it alone is absent.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed views are no longer referenced.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView)binding.quaternary).setText(titleText);
        ((TextView)binding.tertiary).setText(contentText);

        // Close button
        ((ImageView)binding.secondary).setOnClickListener(new MessageClickListener(this, 0));

        ((LinearLayout)binding.primary).setOnClickListener(new MessageClickListener(this, 1));
    }
}
