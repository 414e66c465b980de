/*
 * Input filter that keeps at most maxLength characters, taking all of its behavior from
 * InputFilter.LengthFilter.
 */
package app.ui2;

import android.text.InputFilter;

public final class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(int maxLength) {
        super(maxLength);
    }
}
