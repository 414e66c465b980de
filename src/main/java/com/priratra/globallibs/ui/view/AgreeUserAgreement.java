package com.priratra.globallibs.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "I agree to the user agreement and privacy policy" line of the login pages. The tick in
 * front of the text follows agreed; taps are handled by the page, which calls setAgree.
 */
public class AgreeUserAgreement extends AppCompatTextView {
    public boolean agreed;

    public AgreeUserAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAgree(false);
    }

    public void setAgree(boolean agree) {
        agreed = agree;
        setCompoundDrawablesWithIntrinsicBounds(agree ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background, 0, 0, 0);
    }
}
