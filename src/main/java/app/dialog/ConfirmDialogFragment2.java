/*
 * Shows a confirmation dialog with a title, a tip, a cancel text and an ok text. onCreate reads
 * these values and the onlyOk flag from the fragment arguments, and onCreateView inflates the
 * layout and checks that the required child views exist before it builds the binding.
 * onViewCreated then copies the stored strings into the views and attaches the click handlers. The
 * binding is set between onCreateView and onDestroyView. The ok handler runs the optional callback
 * before it dismisses the dialog, and the cancel handler only dismisses it.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ConfirmCallback;
import androidx.viewbinding.ViewBindings;
import app.databinding.TextQuadBinding;

public final class ConfirmDialogFragment2 extends DialogFragment {
    /**
     * Text fields default to empty strings, so setText gets a non-null value even when no
     * arguments were supplied.
     */
    public String title = "";

    public String tip = "";

    public String cancelText = "";

    public boolean onlyOk;

    public String okText = "";

    /**
     * Assigned directly by the caller rather than through the arguments bundle; when it is null,
     * ok only dismisses the dialog.
     */
    public ConfirmCallback callback;

    /**
     * Valid only from onCreateView until onDestroyView; onViewCreated depends on it having been
     * set.
     */
    public TextQuadBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its default, which leaves empty texts and onlyOk
        // false.
        if (args != null) {
            String string = args.getString("title", "");
            this.title = string;
            String string2 = args.getString("tip", "");
            this.tip = string2;
            String string3 = args.getString("cancel", "");
            this.cancelText = string3;
            String string4 = args.getString("ok", "");
            this.okText = string4;
            this.onlyOk = args.getBoolean("onlyOk", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View inflate = inflater.inflate(2131427415, container, false);
        // id of the view looked up last, reported when it is missing
        int id = 2131230898;
        TextView cancelView = (TextView) ViewBindings.findChildViewById(inflate, 2131230898);
        if (cancelView != null) {
            id = 2131230992;
            TextView okView = (TextView) ViewBindings.findChildViewById(inflate, 2131230992);
            if (okView != null) {
                id = 2131231619;
                TextView tipView = (TextView) ViewBindings.findChildViewById(inflate, 2131231619);
                if (tipView != null) {
                    id = 2131231621;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, 2131231621);
                    if (titleView != null) {
                        id = 2131231722;
                        // This last view is only checked for presence; it is not passed into the
                        // binding.
                        if (ViewBindings.findChildViewById(inflate, 2131231722) != null) {
                            // The cast relies on the inflated root being a LinearLayout, which the
                            // binding constructor takes as its root.
                            LinearLayout view = (LinearLayout) inflate;
                            this.binding = new TextQuadBinding(view, cancelView, okView, tipView, titleView);
                            return view;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; each id is assigned before its lookup, so it names
        // the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment keeps no reference to destroyed views.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Mapping used here: fourthText shows the title, thirdText the tip, firstText the cancel
        // text and secondText the ok text.
        this.binding.fourthText.setText(this.title);
        this.binding.thirdText.setText(this.tip);
        this.binding.firstText.setText(this.cancelText);
        this.binding.secondText.setText(this.okText);
        // With onlyOk set, the cancel view's visibility is changed; its click listener is still
        // attached below.
        if (this.onlyOk) {
            this.binding.firstText.setVisibility(8);
        }
        this.binding.firstText.setOnClickListener(clicked -> onCancelClicked(this, clicked));
        this.binding.secondText.setOnClickListener(clicked -> onOkClicked(this, clicked));
    }

    public static final void onCancelClicked(ConfirmDialogFragment2 fragment, View view) {
        fragment.dismiss();
    }

    /**
     * The callback runs before dismiss, so it is invoked while the dialog is still showing.
     */
    public static final void onOkClicked(ConfirmDialogFragment2 fragment, View view) {
        ConfirmCallback confirmCallback = fragment.callback;
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        fragment.dismiss();
    }
}
