/*
 * Dialog pinned to the top of the screen at full width. newInstance puts the title and message
 * into the fragment arguments, and onCreate reads them back. onCreateView checks the inflated
 * layout for four required views and wraps the root and two texts in a ViewModelProvider.
 * onViewCreated fills the texts and sends a tap on the root to DispatchClickListener mode 9.
 * Because the texts travel in the arguments, they are restored when the system recreates the
 * fragment.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseDialogFragment;
import app.picturelist.DispatchClickListener;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.ViewModelProvider;

public class MessageDialogFragment extends BaseDialogFragment {
    public ViewModelProvider binding;
    public String title = "";
    public String message = "";

    public static MessageDialogFragment newInstance(String title, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setArguments(bundle);
        return messageDialogFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131887245);
        if (getArguments() != null) {
            // Missing keys fall back to "". Without any arguments, the field initialisers also
            // leave both texts empty.
            this.title = getArguments().getString("title", "");
            this.message = getArguments().getString("msg", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131427416, viewGroup, false);
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names the first missing view.
        int i = 2131230902;
        // The card and linear layout are fetched only to prove they exist; neither is kept.
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, 2131230902);
        if (cardView != null) {
            i = 2131231037;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131231037);
            if (linearLayout != null) {
                i = 2131231258;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131231258);
                if (textView != null) {
                    i = 2131231621;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131231621);
                    if (textView2 != null) {
                        // The layout's root must be a FrameLayout, or this cast throws.
                        FrameLayout frameLayout = (FrameLayout) inflate;
                        this.binding = new ViewModelProvider(frameLayout, textView, textView2);
                        return frameLayout;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding after the view is destroyed stops the fragment from holding the old
        // views. Code that runs between onDestroyView and the next onCreateView must not use
        // binding.
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(48);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Assigning 8 (FLAG_NOT_FOCUSABLE) replaces every flag already on the window rather
            // than adding to it, and leaves input focus with the window behind.
            attributes.flags = 8;
            window.setAttributes(attributes);
            window.setWindowAnimations(2131887246);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String str = this.title;
        // An empty or null title hides the title view, while the message is always set, even when
        // it is empty.
        if (str == null || str.isEmpty()) {
            ((TextView) this.binding.titleText).setVisibility(8);
        } else {
            ((TextView) this.binding.titleText).setVisibility(0);
            ((TextView) this.binding.titleText).setText(this.title);
        }
        ((TextView) this.binding.messageText).setText(this.message);
        ((FrameLayout) this.binding.rootLayout).setOnClickListener(new DispatchClickListener(9, this));
    }
}
