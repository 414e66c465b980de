/*
 * Listener shared by several MediaScannerConnection scans: each finished path bumps a shared
 * counter, and once the count reaches the number of paths the result action runs.
 */
package app.media.files;

import app.capture.ClickAction;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * 用于实现多个路径扫描完成后回调
     */
    public final AtomicInteger scanCounter;
    public final String[] scannedPaths;
    public final ClickAction resultCallback;

    public MediaScanCallback(AtomicInteger c, String[] o, ClickAction callback) {
        this.scanCounter = c;
        this.scannedPaths = o;
        this.resultCallback = callback;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The atomic increment gives concurrent callbacks distinct counts; with 3 paths the action
        // runs on the third completion, and again on any extra one since the test is >=.
        int completed = scanCounter.incrementAndGet();
        Logger2.debug("scaned  = " + path + ", num = " + completed);
        if (completed >= scannedPaths.length) {
            resultCallback.run();
        }

    }
}
