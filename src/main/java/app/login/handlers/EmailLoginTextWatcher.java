/*
 * Checks the two fields of the email login form after each edit and keeps its buttons in step.
 * Mode 0 watches the email field; any other mode watches the code field. Each branch stores its
 * result in its own fragment flag and then sets the login button's clickability from both flags.
 * The button is therefore clickable only once the email and a four-character code are both valid.
 * EmailLoginClickListener reads the email flag to decide whether its send-code click acts.
 */
package app.login.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.priratra.globallibs.ui.fragment.EmailLoginFragment;

import java.util.regex.Pattern;

public final class EmailLoginTextWatcher implements TextWatcher {
    public final int mode;
    public final EmailLoginFragment fragment;

    public EmailLoginTextWatcher(EmailLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                boolean emailValid;
                // The text is trimmed first, so spaces around a typed address do not stop it from
                // matching.
                String email = s.toString().trim();
                Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
                emailValid = pattern.matcher(email).matches();
                fragment.emailFocused = emailValid;
                // The send-code button follows email validity alone; only login clickability
                // combines it with the code flag.
                fragment.binding.sendCodeButton.setEnabled(emailValid);
                boolean emailValidNow = fragment.emailFocused;
                fragment.binding.loginButton.setClickable(emailValidNow && fragment.agreedToTerms);

                break;
            default:
                boolean codeValid;
                int codeLength = s.toString().trim().length();
                // Only exactly four characters after trimming count: "1234" passes, while "123"
                // and "12345" both fail.
                codeValid = codeLength == 4;
                // agreedToTerms holds code validity here, not agreement. It is the second flag
                // that login clickability needs.
                fragment.agreedToTerms = codeValid;
                // Enabled follows the code alone, while clickable below needs the email flag as
                // well.
                fragment.binding.loginButton.setEnabled(codeValid);
                boolean codeValidNow = fragment.agreedToTerms;
                fragment.binding.loginButton.setClickable(fragment.emailFocused && codeValidNow);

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
