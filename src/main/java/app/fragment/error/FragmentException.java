package app.fragment.error;

import androidx.fragment.app.Fragment;

import app.check.Base64Check;

public abstract class FragmentException extends RuntimeException {

    public FragmentException(Fragment fragment, String message) {
        super(message);
        // Checked before assignment, so the public field is set only afterwards.
        Base64Check.checkNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
