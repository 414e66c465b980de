/*
 * A blank view whose height follows the bottom navigation-bar inset, so content above it stays
 * clear of the system bar. It can also make that bar transparent and choose its icon shading from
 * an XML flag. The constructor reads the flag, sets the view's id and installs an insets listener
 * that resizes the view on each insets pass. applyNavigationBarStyle is a separate call that takes
 * the hosting window.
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

public class SafeAreaFooter extends View {
    /**
     * Read from the layout, false by default, and passed straight to
     * setAppearanceLightNavigationBars, where true asks for dark bar icons suited to a light
     * background.
     */
    public boolean isDark;

    public SafeAreaFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        isDark = false;

        if (attrs != null) {
            try (TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SafeAreaFooter)) {
                // Index 0 is the first entry of R.styleable.SafeAreaFooter; leaving the try block
                // closes, and so recycles, the array.
                isDark = ta.getBoolean(0, false);
            }
        }

        Logger2.debug("SafeAreaFooter init");
        // This replaces any id given in XML, so the footer is always found by
        // R.id.safe_area_footer.
        setId(R.id.safe_area_footer);

        // The view takes the height of the system bar it stands for.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int height = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Layout params are null until the view has a parent, so such a pass changes nothing.
            // The equality check skips a relayout when the inset repeats, for example 63 px
            // followed by 63 px.
            if (lp != null && lp.height != height) {
                lp.height = height;
                v.setLayoutParams(lp);
            }
            return insets;
        });
    }

    /**
     * A null window is ignored. Colour 0 is fully transparent, and the bars are styled through the
     * window's insets controller.
     */
    public final void applyNavigationBarStyle(Window window) {
        if (window == null) {
            return;
        }
        Logger2.debug("applyNavigationBarStyle");
        window.setNavigationBarColor(0);
        WindowInsetsControllerCompat barController = WindowCompat.getInsetsController(window, window.getDecorView());
        barController.setAppearanceLightNavigationBars(isDark);
        Logger2.debug("SafeAreaFooter.isDark=" + isDark);
    }
}
