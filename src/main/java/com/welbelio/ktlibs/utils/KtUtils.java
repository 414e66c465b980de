package com.welbelio.ktlibs.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * Edge-to-edge helpers of the module's screens: a view padded by the system bars, and the bars'
 * light or dark appearance kept for a fragment on every resume.
 */
public final class KtUtils {
    private KtUtils() {
    }

    /** Pads view by the system bars' insets whenever they are applied. */
    public static void applyInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /** Pads view by the system bars' insets on the given sides only: 0 left, 1 top, 2 right, 3 bottom. */
    public static void applyInsets(View view, int... sides) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int[] pad = {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
            int[] bar = {bars.left, bars.top, bars.right, bars.bottom};
            for (int side : sides) {
                pad[side] = bar[side];
            }
            v.setPadding(pad[0], pad[1], pad[2], pad[3]);
            return insets;
        });
    }

    /** Light status and navigation bars (dark content) as asked, reapplied while the fragment resumes. */
    public static void systemBarDark(Fragment fragment, boolean statusBarDark, boolean navigationBarDark) {
        fragment.getLifecycle().addObserver(new KtUtils$systemBarDark$2(fragment, statusBarDark, navigationBarDark));
    }

    /** Light status bar (dark content) when light is true. */
    public static void lightStatusBar(Activity activity, boolean light) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }
}
