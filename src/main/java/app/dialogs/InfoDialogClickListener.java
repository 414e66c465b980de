/*
 * Handles the two buttons of InfoDialogFragment. Mode 1 dismisses the dialog and calls the
 * listener's onConfirm. Mode 0 dismisses it and then either calls onCancel or, when
 * dismissOnCancel is set, opens a follow-up InfoDialogFragment.
 */
package app.dialogs;

import android.view.View;

import app.capture.MultiTaskAdapter;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final InfoDialogFragment owner;

    public InfoDialogClickListener(InfoDialogFragment infoDialogFragment, int i) {
        this.mode = i;
        this.owner = infoDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                InfoDialogFragment infoDialogFragment = this.owner;
                infoDialogFragment.dismissSafely();
                if (!infoDialogFragment.dismissOnCancel) {
                    if (infoDialogFragment.listener != null) {
                        infoDialogFragment.listener.onCancel();
                        return;
                    }
                    return;
                }
                // The follow-up uses layout type 1 and moves the owner's spare texts into its
                // visible slots: hintText becomes the primary button text, footerText the
                // secondary text and linkText the message. Its listener, a MultiTaskAdapter
                // holding the first dialog, is assigned after show is called.
                InfoDialogFragment infoDialogFragment2 = new InfoDialogFragment(1);
                infoDialogFragment2.primaryText = infoDialogFragment.hintText;
                infoDialogFragment2.secondaryText = infoDialogFragment.footerText;
                infoDialogFragment2.messageText = infoDialogFragment.linkText;
                infoDialogFragment2.show(infoDialogFragment.requireActivity());
                infoDialogFragment2.listener = new MultiTaskAdapter(21, infoDialogFragment);
                return;
            default:
                InfoDialogFragment infoDialogFragment3 = this.owner;
                infoDialogFragment3.dismissSafely();
                if (infoDialogFragment3.listener != null) {
                    infoDialogFragment3.listener.onConfirm();
                    return;
                }
                return;
        }
    }
}
