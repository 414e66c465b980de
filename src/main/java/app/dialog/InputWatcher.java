/*
 * Watches the two inputs of PhoneLoginFragment2 and keeps its buttons in step. Action 0 watches
 * the phone number and every other action watches the SMS code. Each change records on the owner
 * whether that input is complete, in autoSendCode for the phone and agreedToTerms for the code. It
 * then sets the send-code button from autoSendCode and the submit button from both flags together.
 * Only onTextChanged does real work, and the other two callbacks just reject null input.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class InputWatcher implements TextWatcher {
    /**
     * 0 selects the phone-number handling, and any other value selects the code handling.
     */
    public final int action;
    public final PhoneLoginFragment2 owner;

    public InputWatcher(PhoneLoginFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
            // Both branches only assert that the argument is not null, and no state changes after
            // the edit.
            switch (action) {
                case 0:
                    Intrinsics.checkNotNullParameter(editable, "editable");
                    break;
                default:
                    Intrinsics.checkNotNullParameter(editable, "editable");
                    break;
            }
        
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
         switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                break;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                break;
         }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int startIndex, int before, int count) {
            switch (this.action) {
                case 0:  {
                        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                        String text = charSequence.toString();
                        int phoneNumberLength = text.length();
                        // The raw text is counted without trimming, so exactly 11 characters
                        // enable sending. "0123456789 " with a trailing space also counts as 11,
                        // while twelve digits do not.
                        boolean phoneComplete = phoneNumberLength == 11;
                        // Stored on the owner so that the code watcher, which only changes
                        // agreedToTerms, can still combine both flags.
                        owner.autoSendCode = phoneComplete;
                        PhoneLoginBinding binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        phoneComplete = owner.autoSendCode;
                        binding.sendCodeButton.setEnabled(phoneComplete);
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        // Submit needs both a complete phone number and a complete code.
                        boolean loginReady = owner.autoSendCode && owner.agreedToTerms;
                        ((TextView)binding.submitButton).setClickable(loginReady);
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        loginReady = owner.autoSendCode && owner.agreedToTerms;
                        ((TextView)binding.submitButton).setEnabled(loginReady);
                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        loginReady = owner.autoSendCode && owner.agreedToTerms;
                         ((TextView)binding.submitButton).setClickable(loginReady);
                        break;
                 }

                 default:  {
                        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                        String inputText = charSequence.toString();
                        int inputLength = inputText.length();

                        // start and end close in from both sides. state is false while leading
                        // blanks are skipped and true while trailing ones are skipped.
                        int start = 0;
                        int end = inputLength - 1;
                        boolean state = false;

                        // trim characters up to ' ' from both ends
                        while (start <= end) {
                            // Any character at or below the space, control characters included,
                            // counts as blank, the same rule String.trim uses.
                            boolean isEmpty = inputText.charAt(!state ? start : end) <= ' ';
                            if (!state) {
                                if (!isEmpty) {
                                    state = true;
                                } else {
                                    ++start;
                                }
                            } else {
                                if (!isEmpty) {
                                    break;
                                }

                                --end;
                            }
                        }

                        // Worked example: " 1234 " gives start 1 and end 4, so the slice is "1234"
                        // and the code counts as complete. An all-blank input leaves start past
                        // end and yields an empty slice.
                        CharSequence trimmedText = inputText.subSequence(start, end + 1);
                        String trimmedStr = trimmedText.toString();
                        // Only a length of exactly 4 counts, so 3 or 5 characters both clear the
                        // flag and disable submit.
                        boolean codeComplete = trimmedStr.length() == 4;
                        owner.agreedToTerms = codeComplete;

                        PhoneLoginBinding binding = owner.binding;
                        Intrinsics.checkNotNull(binding);

                        TextView loginButton;
                        boolean boolValue = owner.autoSendCode && owner.agreedToTerms;
                        loginButton = (TextView) binding.submitButton;
                        loginButton.setEnabled(boolValue);

                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        boolValue = owner.autoSendCode && owner.agreedToTerms;
                        loginButton = (TextView) binding.submitButton;
                        loginButton.setClickable(boolValue);

                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        boolValue = owner.autoSendCode;
                        // The send-code button is refreshed here too, from the phone flag that
                        // this branch leaves unchanged.
                        binding.sendCodeButton.setEnabled(boolValue);

                        binding = owner.binding;
                        Intrinsics.checkNotNull(binding);
                        boolValue = owner.autoSendCode && owner.agreedToTerms;
                        loginButton = (TextView) binding.submitButton;
                        loginButton.setClickable(boolValue);
                        break;
                 }
        }
    }
}
