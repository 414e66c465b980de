package P5;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps spaces out of what is typed or pasted into a field. */
public final class NoSpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        return typed.contains(" ") ? typed.replace(" ", "") : null;
    }
}
