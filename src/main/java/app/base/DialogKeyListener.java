package app.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import app.dialogs.NavigationDialog;

/**
 * Back in a dialog that cannot be cancelled: in a NavigationDialog (mode 2) it goes back one page,
 * and closes the dialog on its first page.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment owner;
    public final int mode;

    public DialogKeyListener(DialogFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (mode == 2 && owner instanceof NavigationDialog && ((NavigationDialog) owner).navHost.navigateUp()) {
            return true;
        }
        owner.dismissAllowingStateLoss();
        return true;
    }
}
