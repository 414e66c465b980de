/*
 * Builds a non-cancelable dialog with no title bar from DialogBinding. The dialog's title is
 * hidden, its message is cleared and its confirm label comes from a string resource. Its cancel
 * and confirm buttons go to DialogButtonListener with modes 0 and 1.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.databinding.DialogBinding;
import app.ui.FragmentUtils;

public class ActionDialogFragment extends DialogFragment {
    public DialogBinding binding;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Not cancelable, so back presses and outside taps leave it open and only the buttons can
        // end it.
        setCancelable(false);
        setStyle(1, android.R.style.Theme_Material_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DialogBinding inflate = DialogBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        ((TextView) inflate.titleText).setVisibility(8);
        ((TextView) this.binding.messageText).setText("");
        ((TextView) this.binding.confirmButton).setText(FragmentUtils.getStringRes(2131820778));
        ((TextView) this.binding.cancelButton).setOnClickListener(new DialogButtonListener(this, 0));
        ((TextView) this.binding.confirmButton).setOnClickListener(new DialogButtonListener(this, 1));
        return (LinearLayout) inflate.root;
    }
}
