package com.welbelio.ktlibs.ui;

import A.Callback;

import G5.Styleables;

import X1.SystemBarController;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.d_2;
import com.welbelio.ktlibs.R;

import e0.WindowWrapper;

import java.util.WeakHashMap;

import x0.Api26BarController;
import x0.Api30BarController;
import x0.Api35BarController;
import x0.BaseBarController;
import x0.ViewInsetsHelper;
import x0.ViewListeners;

/**
 * Bottom spacer view that styles the navigation bar from its isDark flag and handles window insets
 * through the listener set in the constructor.
 */
public class SafeAreaFooter extends View {
    public boolean isDark;

    public SafeAreaFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isDark stays false when the view is built without attributes or the attribute is absent.
        isDark = false;

        if (attrs != null) {
            try (TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.SAFE_AREA_FOOTER)) {
                isDark = ta.getBoolean(0, false);
            }
        }

        d_2.h(null, "SafeAreaFooter init");
        // Every instance gets the same id, so only the first one in a hierarchy is found by
        // findViewById.
        setId(R.id.safe_area_footer);

        Callback callback = new Callback(7, this);
        // Touches the listener table so its owner class is initialised before the listener is set
        WeakHashMap weakHashMap = ViewListeners.listeners;
        ViewInsetsHelper.setOnApplyWindowInsets(this, callback);
    }

    /**
     * A null window is ignored. Colour 0 is fully transparent, and the controller is picked by SDK
     * level: 35+, 30+, 26+, else the base one.
     */
    public final void applyNavigationBarStyle(Window window) {
        if (window == null) {
            return;
        }
        d_2.h(null, "applyNavigationBarStyle");
        window.setNavigationBarColor(0);
        WindowWrapper windowWrapper = new WindowWrapper(window.getDecorView());
        SystemBarController barController = Build.VERSION.SDK_INT >= 35 ? new Api35BarController(window, windowWrapper) : Build.VERSION.SDK_INT >= 30 ? new Api30BarController(window, windowWrapper) : Build.VERSION.SDK_INT >= 26 ? new Api26BarController(window, windowWrapper) : new BaseBarController(window, windowWrapper);
        // isDark is passed straight through as the light-bars flag.
        barController.setLightNavigationBars(isDark);
        d_2.h(null, "SafeAreaFooter.isDark=" + isDark);
    }
}
