/*
 * Checks the phone login form's two fields after each edit and keeps its buttons in step. Mode 0
 * watches the phone field; any other mode watches the code field. Each branch writes its own
 * fragment flag, then sets the login button's clickability from both flags. The button therefore
 * turns clickable only when the number and the code are both valid, whichever field changed last.
 * PhoneLoginClickListener reads phoneValid before it sends an SMS code.
 */
package app.login.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.priratra.globallibs.ui.fragment.PhoneLoginFragment;

public final class PhoneLoginTextWatcher implements TextWatcher {
    public final int mode;
    public final PhoneLoginFragment fragment;

    public PhoneLoginTextWatcher(PhoneLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                boolean phoneValid;
                String phone = s.toString().trim();
                int phoneLength = phone.length();
                // Only the length is tested, not the characters. After trimming, any 11 characters
                // pass, for example "abcdefghijk", while 10 or 12 fail.
                phoneValid = phoneLength == 11;
                fragment.phoneValid = phoneValid;
                // Send-code follows the phone flag alone; login clickability below also needs
                // codeValid.
                fragment.binding.sendCodeButton.setEnabled(phoneValid);
                boolean phoneValidNow = fragment.phoneValid;
                fragment.binding.loginButton.setClickable(phoneValidNow && fragment.codeValid);

                break;
            default:
                boolean codeValid;
                int codeLength = s.toString().trim().length();
                // The code must be exactly four characters after trimming: "1234" passes, "123"
                // fails.
                codeValid = codeLength == 4;
                fragment.codeValid = codeValid;
                // Enabled depends on the code alone, while clickable on the next line needs both
                // flags.
                fragment.binding.loginButton.setEnabled(codeValid);
                boolean codeValidNow = fragment.codeValid;
                fragment.binding.loginButton.setClickable(fragment.phoneValid && codeValidNow);

                break;
        }
    }

    private void onEditStartUnused(int start, int before, int count, CharSequence text) {}

    private void onEditBeforeUnused(int start, int before, int count, CharSequence text) {}

    private void onEditCountUnused(int start, int before, int count, CharSequence text) {}

    private void onEditAfterUnused(int start, int before, int count, CharSequence text) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
