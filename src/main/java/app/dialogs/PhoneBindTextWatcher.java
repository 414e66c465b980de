/*
 * Copies each edit of a bind-phone input into the shared PhoneBindDialog, where the click listener
 * reads it on submit.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the bind-phone dialog's entered text: mode 0 the phone number, mode 1 the SMS code. */
public final class PhoneBindTextWatcher implements TextWatcher {
    public final PhoneBindDialog dialog;
    public final int mode;

    public PhoneBindTextWatcher(PhoneBindDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every change, so the field always holds the current text. The text is trimmed, so
     * " 13800138000 " is stored as 11 characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mode == 0) {
            dialog.phone = s.toString().trim();
        } else {
            dialog.code = s.toString().trim();
        }
    }
}
