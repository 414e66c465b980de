package com.velritec.pdf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pdf.events.VipStatus;

/**
 * One row of the document action sheet (DocMenuFragment): its label (android:text), and for the
 * rows that need membership a "VIP" badge, which refresh() shows while the user is no member and
 * hides once they are one. The sheet refreshes those rows whenever the membership state changes.
 */
public class DocMenuItemView extends LinearLayout {
    public final TextView label;
    public final TextView badge;

    public DocMenuItemView(Context context) {
        this(context, null);
    }

    public DocMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);

        label = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(array.getText(0));
        array.recycle();
        label.setTextColor(Color.parseColor("#FF333333"));
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        badge = new TextView(context);
        badge.setText("VIP");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.parseColor("#FFFF6040"));
        badge.setPadding(pad / 2, 0, pad / 2, 0);
        badge.setVisibility(View.GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    /** Shows the membership badge unless the user is a member. */
    public void refresh() {
        badge.setVisibility(VipStatus.isVip() ? View.GONE : View.VISIBLE);
    }
}
