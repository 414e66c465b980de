package viewtree;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a bottom bar above the soft keyboard: on each layout pass the part of the content view
 * that the keyboard covers is measured and the bar is lifted by that much.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View content;
    public final View bottomBar;

    public GlobalLayoutListener(View content, View bottomBar) {
        this.content = content;
        this.bottomBar = bottomBar;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int screenHeight = content.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        // Less than a sixth of the screen is taken to be the navigation bar, not a keyboard.
        if (covered < screenHeight / 6) {
            covered = 0;
        }
        bottomBar.setTranslationY(-covered);
    }
}
