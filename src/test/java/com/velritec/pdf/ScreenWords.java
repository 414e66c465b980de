package com.velritec.pdf;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/** What a user reads on a screen: each control with a tap handler shows a word (an icon control, a word beside it),
 * each input a hint, and no text is only a view's name. */
public final class ScreenWords {

    private static final List<String> VIEW_NAMES = Arrays.asList(
            "view", "bar view", "status bar", "top bar", "back button", "content layout", "layout email", "wx", "vv bar");

    private ScreenWords() {
    }

    /** Checks every shown view under [root]. */
    public static void assertReadable(View root) {
        if (root.getVisibility() != View.VISIBLE) return;
        String name = nameOf(root);
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString().trim();
            assertTrue(name + " shows a view's name: " + text, !VIEW_NAMES.contains(text.toLowerCase())
                    && !text.equalsIgnoreCase(name.replace('_', ' ')));
        }
        if (root instanceof EditText) {
            CharSequence hint = ((EditText) root).getHint();
            assertTrue(name + " has no hint", hint != null && hint.length() > 0);
        } else if (root.hasOnClickListeners()) {
            boolean icon = root instanceof ImageView && ((ImageView) root).getDrawable() != null
                    && root.getParent() instanceof View && words((View) root.getParent());
            assertTrue(name + " shows no word", words(root) || icon);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) assertReadable(group.getChildAt(i));
        }
    }

    /** Checks that every shown control under [root] with a tap handler has a size and is the first view to take a
     * tap at its centre, as Android hands a touch to the topmost view there that takes it. A control that a scroll
     * view or list around it holds out of sight is left until it is scrolled to. */
    public static void assertTappable(View root) {
        assertTappable(root, root);
    }

    private static void assertTappable(View screen, View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners() && !scrolledAway(view)) {
            String name = nameOf(view);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            float[] at = centre(view);
            int[] origin = new int[2];
            screen.getLocationInWindow(origin);
            float x = at[0] - origin[0];
            float y = at[1] - origin[1];
            View taker = x < screen.getWidth() && y < screen.getHeight() ? takerAt(screen, x, y, view) : null;
            assertTrue(name + " is under " + taker, taker == view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) assertTappable(screen, group.getChildAt(i));
        }
    }

    /** Whether [view]'s centre lies outside the shown part of a scroll view or list around it. */
    private static boolean scrolledAway(View view) {
        float[] at = centre(view);
        float x = at[0];
        float y = at[1];
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View s = (View) p;
            if (!s.canScrollVertically(1) && !s.canScrollVertically(-1) && !s.canScrollHorizontally(1) && !s.canScrollHorizontally(-1)) continue;
            int[] o = new int[2];
            s.getLocationInWindow(o);
            if (x < o[0] || y < o[1] || x >= o[0] + s.getWidth() || y >= o[1] + s.getHeight()) return true;
        }
        return false;
    }

    /** The centre of [view] in its window's coordinates. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger's tap at the centre of [view], handed to its window as the phone hands it. */
    public static void tap(View view) {
        float[] at = centre(view);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down, action, at[0], at[1], 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The view that takes a tap at ([x], [y]) in [view]'s own coordinates: the topmost child there that takes it
     * (the highest Z first, then the last drawn), else [view] itself if it is clickable or the [control] checked,
     * which the code may make unclickable for a while (a merge button until two files are in). */
    private static View takerAt(View view, float x, float y, View control) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new java.util.ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort(java.util.Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View taker = takerAt(child, cx, cy, control);
                if (taker != null) return taker;
            }
        }
        return view == control || view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The view's id name, or its class where ids made at run time (a ViewPager2's list, a tab) name no resource. */
    public static String nameOf(View view) {
        return view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }

    /** Whether [view] or a shown view inside it has text. */
    private static boolean words(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (words(group.getChildAt(i))) return true;
        }
        return false;
    }
}
