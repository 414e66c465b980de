/*
 * One listener class serves the buttons of a phone login fragment, and the constructor's mode
 * picks the branch. Mode 0 navigates back or dismisses the enclosing dialog. Mode 1 asks the
 * fragment to send an SMS code, but only once PhoneLoginTextWatcher has marked the number valid.
 * Mode 2 reads the number and code and builds a ClickAction, running it directly when the
 * agreement box is ticked and through PermissionGate otherwise. Any mode other than 0, 1 and 2
 * toggles the agreement box.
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

import com.priratra.globallibs.ui.fragment.PhoneLoginFragment;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final int mode;
    public final PhoneLoginFragment fragment;

    public PhoneLoginClickListener(PhoneLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                if (!NavHostFragment.findNavController(fragment).navigateUp()) DialogUtils.dismissSafely((DialogFragment) fragment.requireParentFragment().requireParentFragment()); break;
            case 1:
                // phoneValid is set by PhoneLoginTextWatcher when the trimmed number is exactly 11
                // characters long. Until then the click does nothing.
                if (fragment.phoneValid) {
                    // The number is read from the view named emailInput and passed as typed; the
                    // length test in the watcher was made on the trimmed text.
                    fragment.requestSmsCode(fragment.binding.emailInput.getText().toString());
                    break;
                }

                break;
            case 2:
                // Both values are read before the agreement check, so either path builds the
                // action from the same strings.
                String phone = fragment.binding.emailInput.getText().toString();
                String code = fragment.binding.codeInput.getText().toString();
                if (fragment.binding.agreement.agreed) {
                    new ClickAction(fragment, phone, code, 20).run(); break;
                }

                // requireActivity throws if the fragment is not attached, whereas the other login
                // listeners use getActivity here.
                FragmentActivity activity = fragment.requireActivity();
                ClickAction action = new ClickAction(fragment, phone, code, 20);
                if (PermissionGate.instance == null) {
                    // The static gate is created only on first use and shared by all the login
                    // listeners.
                    PermissionGate.instance = new PermissionGate(22);
                }

                ActionRunnable runnable = new ActionRunnable(action);
                PermissionGate.request(activity, runnable);

                break;
            default:
                // The flipped value is read back from the box, keeping the view model equal to the
                // view.
                fragment.binding.agreement.setAgree(!fragment.binding.agreement.agreed);
                fragment.viewModel.agreed = fragment.binding.agreement.agreed;

                break;
        }
    }
}
