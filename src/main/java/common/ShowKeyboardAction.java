/*
 * Implemented as a Runnable so it can be posted to run later. kind is kept alongside the view it
 * acts on.
 */
package common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses a text field and opens the soft keyboard for it when run.
 */
public final class ShowKeyboardAction implements Runnable {
    public final int kind;
    public final View view;

    public ShowKeyboardAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus comes first, because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If there is no input method service, only the focus moves.
        if (imm != null) {
            // SHOW_IMPLICIT makes this a soft request that the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
