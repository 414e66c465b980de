/*
 * Configurable two-button dialog: callers set the four show flags, the optional title and message
 * texts and a ConfirmDialogListener before showing it. onCreateView hides every part whose flag is
 * false, fills in the non-null texts and hands both buttons to ConfirmClickListener. All flags
 * start false, so a caller that sets none gets a dialog with every part hidden.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.databinding.DialogBinding;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public DialogBinding binding;
    public ConfirmDialogListener callback;
    public String messageText;
    public String titleText;
    public boolean showFirst = false;
    public boolean showSecond = false;
    public boolean showThird = false;
    public boolean showFourth = false;

    public ConfirmDialogFragment() {}

    /**
     * The int argument is ignored, so this builds the same dialog as the no-argument constructor.
     */
    public ConfirmDialogFragment(int i) {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131886378);
        setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().getAttributes().windowAnimations = 2131886383;
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DialogBinding.inflate(inflater);
        // The shared buttonRow is hidden when either showFirst or showSecond is false, so both
        // must be true for any button to be visible.
        if (!this.showFirst) {
            ((View) this.binding.buttonRow).setVisibility(8);
            ((TextView) this.binding.confirmButton).setVisibility(8);
        }
        if (!this.showSecond) {
            ((View) this.binding.buttonRow).setVisibility(8);
            ((TextView) this.binding.cancelButton).setVisibility(8);
        }
        if (!this.showThird) {
            ((TextView) this.binding.titleText).setVisibility(8);
        }
        if (!this.showFourth) {
            ((TextView) this.binding.messageText).setVisibility(8);
        }
        // A null title or message leaves the layout's own text in place, and the view may still be
        // hidden by its flag.
        String str = this.titleText;
        if (str != null) {
            ((TextView) this.binding.titleText).setText(str);
        }
        String str2 = this.messageText;
        if (str2 != null) {
            ((TextView) this.binding.messageText).setText(str2);
        }
        ((TextView) this.binding.confirmButton).setOnClickListener(new ConfirmClickListener(this, 0));
        ((TextView) this.binding.cancelButton).setOnClickListener(new ConfirmClickListener(this, 1));
        return (LinearLayout) this.binding.root;
    }
}
