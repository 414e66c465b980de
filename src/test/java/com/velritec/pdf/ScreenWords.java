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
        // ids made at run time (a ViewPager2's list, a tab) name no resource
        String name = root.getId() == View.NO_ID || (root.getId() >>> 24) == 0 ? root.getClass().getSimpleName() : root.getResources().getResourceEntryName(root.getId());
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
