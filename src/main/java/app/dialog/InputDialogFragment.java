/*
 * Dialog fragment with a title, one text input, and cancel and ok buttons. onCreate reads the
 * texts from the arguments. onCreateView inflates the layout and binds its four views into a
 * MultiHandler, and onViewCreated fills those views and wires both buttons to DialogClickListener.
 * onDestroyView calls the callback's onCancel whenever a callback is set, then clears the binding.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

import app.files.BooleanCompleterCallback;
import app.ui.MultiHandler;

public final class InputDialogFragment extends DialogFragment {
    public String title;
    public String hint;
    public String defaultText;
    public String cancelText;
    public String okText;
    /**
     * Read from the notNull argument, which defaults to false.
     */
    public boolean notNull;

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated relies on it being set in
     * between.
     */
    public MultiHandler binding;

    public BooleanCompleterCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, all text fields stay null and notNull stays false.
        if (args != null) {
            // Missing keys fall back to the app's input, cancel and ok strings, and to an empty
            // hint and default text.
            title = args.getString("title", getString(R.string.input));
            hint = args.getString("hint", "");
            defaultText = args.getString("defaultText", "");
            cancelText = args.getString("cancel", getString(R.string.dialog_cancel));
            okText = args.getString("ok", getString(R.string.dialog_ok));
            notNull = args.getBoolean("notNull", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog framework attaches the returned
        // root itself.
        View view = inflater.inflate(2131427398, container, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int id = 2131230898;
        // Views are looked up in the order ok, input, cancel, title, each only if the previous one
        // was found.
        TextView okView = (TextView) ViewBindings.findChildViewById(view, 2131230898);
        if (okView != null) {
            id = 2131231021;
            EditText input = (EditText) ViewBindings.findChildViewById(view, 2131231021);
            if (input != null) {
                id = 2131231329;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(view, 2131231329);
                if (cancelView != null) {
                    id = 2131231621;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231621);
                    if (titleView != null) {
                        // The layout root is expected to be a LinearLayout; it is both stored in
                        // the binding and returned as the dialog's view.
                        LinearLayout root = (LinearLayout) view;
                        binding = new MultiHandler(root, okView, input, cancelView, titleView);
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the resource name comes from
        // the last id that was set.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCancel fires on every view teardown while a callback is set, so it runs each time the
        // dialog's view is destroyed.
        if (callback != null) {
            callback.onCancel();
        }
        // Cleared after the callback, so views are not held once the view is gone.
        binding = null;
    }

    /**
     * primary is the input, secondary the ok button, tertiary the cancel button and quaternary the
     * title, following the constructor order used in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) binding.quaternary).setText(title);
        ((EditText) binding.primary).setHint(hint);
        ((EditText) binding.primary).setText(defaultText);
        ((TextView) binding.tertiary).setText(cancelText);
        ((TextView) binding.secondary).setText(okText);

        ((TextView) binding.tertiary).setOnClickListener(new DialogClickListener(this, 0));
        ((TextView) binding.secondary).setOnClickListener(new DialogClickListener(this, 1));
    }
}
