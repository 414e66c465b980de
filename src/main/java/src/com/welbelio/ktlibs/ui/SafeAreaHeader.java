/*
 * A blank view whose height follows the top status-bar inset, so content below it stays clear of
 * the system bar. It can also make that bar transparent and choose its icon shading from an XML
 * flag. The constructor reads the flag, sets a fixed id and installs an insets listener that
 * resizes the view. applyStatusBarStyle is called separately with the window that hosts it.
 */
package com.welbelio.ktlibs.ui;

import logging.Logger2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.welbelio.ktlibs.R;

public class SafeAreaHeader extends View {
    /**
     * False unless set in the layout; applyStatusBarStyle passes it to
     * setAppearanceLightStatusBars, where true gives dark icons meant for a light background.
     */
    public boolean isDark;

    public SafeAreaHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        isDark = false;

        if (attrs != null) {
            try (TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SafeAreaHeader)) {
                // Reads the first entry of R.styleable.SafeAreaHeader; closing the array when the
                // try block ends recycles it.
                isDark = ta.getBoolean(0, false);
            }
        }

        Logger2.debug("SafeAreaHeader init");
        setId(R.id.safe_area_header);

        // The view takes the height of the system bar it stands for.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            // Only the top edge of the status-bar insets is used, for example 24 px gives a view
            // 24 px tall.
            int height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Params are null before the view is attached; the comparison avoids asking for a new
            // layout when the height is already right.
            if (lp != null && lp.height != height) {
                lp.height = height;
                v.setLayoutParams(lp);
            }
            // Insets pass on unchanged and are not consumed.
            return insets;
        });
    }

    /**
     * The call is logged even when the window is null. The bars are styled through the window's insets
     * controller.
     */
    public final void applyStatusBarStyle(Window window) {
        Logger2.debug("applyStatusBarStyle");
        if (window == null) {
            return;
        }
        WindowInsetsControllerCompat barController = WindowCompat.getInsetsController(window, window.getDecorView());

        // Colour 0 is fully transparent, so content drawn under the bar shows through.
        window.setStatusBarColor(0);
        barController.setAppearanceLightStatusBars(isDark);
        Logger2.debug("SafeAreaHeader.isDark=" + isDark);
    }
}
