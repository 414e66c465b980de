package task;

import com.priratra.globallibs.ui.ImageGif;

/**
 * Shows the next frame of an ImageGif when run.
 */
public class FrameTask implements Runnable {
    public final int kind;
    public final ImageGif gif;

    public FrameTask(int kind, ImageGif gif) {
        this.kind = kind;
        this.gif = gif;
    }

    @Override
    public void run() {
        gif.nextFrame();
    }
}
