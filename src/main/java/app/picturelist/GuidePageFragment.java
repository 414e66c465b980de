/*
 * Renders one page of a guide hosted by GuideActivity. The page index comes from the position
 * argument, and onViewCreated fills an image and two texts for pages 0 to 2. onAttach stores the
 * host activity, which the click listener on the primary text uses to advance or finish the guide.
 * onCreateView finds the child views by id and keeps them in a MultiHandler binding, and
 * onDestroyView clears that binding together with the activity.
 */
package app.picturelist;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import app.ui.MultiHandler;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.ui.activity.GuideActivity;

public final class GuidePageFragment extends Fragment {

    public MultiHandler binding;

    /**
     * Set in onAttach and cleared in onDestroyView; the page's click handler checks it for null
     * before using it.
     */
    public GuideActivity activity;
    /**
     * Stays 0 when the arguments bundle or its position key is missing, so such a page is treated
     * as the first one.
     */
    public int position;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast throws if any context other than a GuideActivity hosts this fragment.
        this.activity = (GuideActivity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            this.position = bundle.getInt("position", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(2131427431, container, false);
        // ii always holds the id of the lookup in progress, so the exception below names the first
        // view that is missing.
        int ii = 2131231135;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, 2131231135);
        if (imageView != null) {
            ii = 2131231258;
            TextView textView20 = (TextView) ViewBindings.findChildViewById(root, 2131231258);
            if (textView20 != null) {
                ii = 2131231309;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(root, 2131231309);
                if (textView2 != null) {
                    ii = 2131231621;
                    TextView textView1 = (TextView) ViewBindings.findChildViewById(root, 2131231621);
                    if (textView1 != null) {
                        LinearLayout root0 = (LinearLayout) root;
                        this.binding = new MultiHandler(root0, imageView, textView20, textView2, textView1);
                        return root0;
                    }
                }
            }

            // This is reached when the image was found but a later text view was not. For example,
            // if the second view is missing, ii still holds the id set just before that lookup, so
            // the message names it.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ii)));
        } else {
            // The image lookup failed here, so ii still holds its initial id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ii)));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        // With the activity cleared, a click that arrives after the view is destroyed cannot act
        // on the detached host.
        this.activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        MultiHandler binding;
        // Each guide page shows its own picture, title and description
        switch (this.position) {
            case 0:
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((ImageView) binding.secondary).setImageResource(2131165515);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.quaternary).setText(2131820966);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.tertiary).setText(2131820963);
                break;
            case 1:
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((ImageView) binding.secondary).setImageResource(2131165516);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.quaternary).setText(2131820967);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.tertiary).setText(2131820964);
                break;
            case 2:
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((ImageView) binding.secondary).setImageResource(2131165517);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.quaternary).setText(2131820968);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                ((TextView) binding.tertiary).setText(2131820965);
        }

        // This runs for every position, including those with no case above, whose image and texts
        // keep what the layout inflated. The click goes through DispatchClickListener kind 0,
        // which advances or finishes the guide through the stored activity.
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((TextView) binding.primary).setOnClickListener(new DispatchClickListener(0, this));
    }
}
