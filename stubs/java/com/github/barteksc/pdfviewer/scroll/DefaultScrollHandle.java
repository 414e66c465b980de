// Stand-in for the PDF viewer library's scroll handle (com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle),
// which no package registry here serves: a small label on the viewer's right edge that shows the
// current page number.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(221, 221, 221));
        setTextSize(16);
        int pad = (int) (8 * density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setVisibility(GONE);
    }

    /** page counts from 0; shown from 1. */
    public void setPageNum(int page) {
        setText(String.valueOf(page + 1));
        setVisibility(VISIBLE);
    }
}
