/*
 * One listener class serves several buttons of a login fragment, and the mode passed to the
 * constructor picks which branch each click runs. Mode 0 navigates back. Mode 1 runs a ClickAction
 * at once when the agreement box is ticked, and otherwise passes it to PermissionGate first. Any
 * mode other than 0, 1 and 2 toggles the agreement box and copies the new state into the view
 * model.
 */
package app.login.handlers;

import app.capture.ClickAction;

import app.dialogs.ActionRunnable;

import gate.PermissionGate;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import app.files.DialogUtils;

import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.ui.fragment.ChinaLoginFragment;

public final class ChinaLoginClickListener implements View.OnClickListener {
    public final int mode;
    public final ChinaLoginFragment fragment;

    public ChinaLoginClickListener(ChinaLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // If the navigation controller has nothing to pop, the login screen's grandparent
                // fragment is dismissed instead. That grandparent must be a DialogFragment, or the
                // cast throws.
                if (!NavHostFragment.findNavController(fragment).navigateUp()) DialogUtils.dismissSafely((DialogFragment) fragment.requireParentFragment().requireParentFragment()); break;
            case 1:
                if (fragment.binding.agreement.agreed) {
                    new ClickAction(17, fragment).run(); break;
                }

                FragmentActivity activity = fragment.getActivity();
                ClickAction action = new ClickAction(17, fragment);
                // The gate is kept in a static field and created only on first use, so every
                // listener that checks this field shares the same instance.
                if (PermissionGate.instance == null) {
                    PermissionGate.instance = new PermissionGate(22);
                }

                // Without agreement the action does not run directly; it is wrapped and handed to
                // PermissionGate.request together with the activity.
                ActionRunnable runnable = new ActionRunnable(action);
                PermissionGate.request(activity, runnable);

                break;
            case 2:
                throw null;
            default:
                // The new value is read back from the box after it flips, so the view model always
                // mirrors what the view shows.
                fragment.binding.agreement.setAgree(!fragment.binding.agreement.agreed);
                fragment.viewModel.agreed = fragment.binding.agreement.agreed;

                break;
        }
    }
}
