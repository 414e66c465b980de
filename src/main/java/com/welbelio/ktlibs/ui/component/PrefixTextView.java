/*
 * A text view that puts a prefix in front of its inflated text. The prefix is "*" unless the first
 * PrefixTextView styleable attribute is set in XML.
 */
package com.welbelio.ktlibs.ui.component;

import com.welbelio.ktlibs.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class PrefixTextView extends AppCompatTextView {

    public String prefix;

    public PrefixTextView(Context context, AttributeSet attrSet) {
        super(context, attrSet, 0);
        prefix = "*";

        if (attrSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrSet, R.styleable.PrefixTextView, 0, 0);
            try {
                String value = typedArray.getString(0);
                // If the attribute is absent, getString returns null and the default "*" is kept.
                prefix = value != null ? value : "*";
            } finally {
                // Recycling in finally releases the TypedArray even if reading it throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so text set later in code gets no prefix. Example: "Name"
        // becomes "*Name".
        setText(prefix + getText());
    }
}
