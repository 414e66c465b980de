package app.editor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks the soft keyboard over an editor page: on each layout of the content view it measures the
 * part of the window the keyboard covers and raises or lowers the page's input when that crosses
 * the threshold (in dp). It also checks, after the page is paused, whether the user has left.
 */
public final class LayoutHelper {
    public DocEditorView editor;
    public int threshold;
    /** The keyboard height last seen, in dp; 0 while it is hidden. */
    public float lastOffset;
    public long pauseTime;
    public Timer timer;
    public boolean detached;

    public void onLayout(View content) {
        if (detached || editor == null) return;
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        float density = content.getResources().getDisplayMetrics().density;
        float covered = (content.getRootView().getHeight() - visible.bottom) / density;
        float height = covered > threshold ? covered : 0.0f;
        if (height != lastOffset) {
            lastOffset = height;
            editor.setInputRaised(height > 0.0f);
        }
    }

    /** Starts the check of a paused page: 5 s after the pause the editor is told the user left. */
    public synchronized void startActiveCheck() {
        stop();
        pauseTime = System.currentTimeMillis();
        final Timer own = new Timer();
        timer = own;
        own.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (LayoutHelper.this) {
                    if (timer != own) {
                        own.cancel();
                        return;
                    }
                    stop();
                }
                DocEditorView view = editor;
                if (view != null) {
                    new Handler(Looper.getMainLooper()).post(view::onUserLeave);
                }
            }
        }, 5000L);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void detach() {
        stop();
        detached = true;
        editor = null;
    }
}
