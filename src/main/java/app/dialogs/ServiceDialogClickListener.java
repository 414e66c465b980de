/*
 * Handles ServiceDialogFragment's three links. Mode 0 dismisses the dialog and reports 1 to its
 * EditorMessageCallback. Mode 1 reports 2 while the dialog stays open. Any other mode opens
 * CustomerServiceActivity.
 */
package app.dialogs;

import android.view.View;

import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

public final class ServiceDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceDialogFragment owner;

    public ServiceDialogClickListener(ServiceDialogFragment serviceDialogFragment, int i) {
        this.mode = i;
        this.owner = serviceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ServiceDialogFragment serviceDialogFragment = this.owner;
                serviceDialogFragment.dismissSafely();
                // listener is called without a null check, so it must be set before the dialog is
                // shown.
                serviceDialogFragment.listener.onResult(1);
                return;
            case 1:
                this.owner.listener.onResult(2);
                return;
            default:
                CustomerServiceActivity.launch(this.owner.requireActivity());
                return;
        }
    }
}
