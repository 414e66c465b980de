/*
 * A text view that centers its text when it fits on one line and aligns it to the start when it
 * wraps.
 */
package com.priratra.globallibs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAlignTextView extends AppCompatTextView {
    public AutoAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Read after super.onLayout, so the count reflects the new width. A count of zero also
        // centers.
        int lineCount = getLineCount();
        // 判断是否多行
        if (lineCount <= 1) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.START);
        }
    }
}
