/*
 * Waits for any fragment of the manager to resume, then retries showSafely for a dialog held back
 * while state was saved. The pending set in DialogUtils acts as the guard: the dialog is shown
 * only if its class name is still listed, so a dismissSafely in between cancels the show.
 */
package app.files;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import logging.Logger2;

import java.util.HashSet;

/**
 * Fragment lifecycle callbacks used by showSafely to show a dialog once a fragment of the
 * manager has resumed.
 */
public final class ShowDialogOnResumeObserver extends FragmentManager.FragmentLifecycleCallbacks {
    public final DialogFragment dialog;
    public final FragmentManager fragmentManager;

    public ShowDialogOnResumeObserver(DialogFragment dialog, FragmentManager fragmentManager) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        Logger2.debug("onResume: showObserver");
        HashSet pending = DialogUtils.pendingDialogs;
        boolean contains = pending.contains(dialog.getClass().getName());
        FragmentManager manager = this.fragmentManager;
        if (contains) {
            // Removed before showSafely, which adds it again if the state is saved once more.
            pending.remove(dialog.getClass().getName());
            DialogUtils.showSafely(this.dialog, manager);
        }
        // Unregisters after the first resume, whether or not the dialog was shown, so each
        // observer acts once.
        manager.unregisterFragmentLifecycleCallbacks(this);
    }
}
