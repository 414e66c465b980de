package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's dialog base: shown on an activity with an optional close listener, closed with close(),
 * and asked first on Back through handleBack() (true: handled; false: Back closes the dialog).
 */
public class BaseDialogFragment extends DialogFragment {

    /** Told when the dialog's own action closes it (e.g. the agree button of the consent dialog). */
    public interface CloseListener {
        void onClosed();
    }

    public CloseListener listener;

    public void show(Activity activity) {
        showOn(activity);
    }

    public void show(Activity activity, CloseListener listener) {
        this.listener = listener;
        showOn(activity);
    }

    public void showOn(Activity activity) {
        show(((FragmentActivity) activity).getSupportFragmentManager(), getClass().getName());
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    public void dismissSafely() {
        if (isAdded()) close();
    }

    public boolean handleBack() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && handleBack());
        return dialog;
    }
}
