/*
 * Renders and caches thumbnails of PDF pages through one shared instance. A load is answered from
 * the LRU cache at once; otherwise a render is queued on one background thread, and its bitmap is
 * cached and handed to the main thread. Because the view's tag is checked again at delivery, a
 * recycled view gets only the page it was last asked for. tasks links each tag to its queued
 * render, which lets cancelLoadBitmapFromPdf drop a render that has not started.
 */
package com.velritec.pdf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Renders PDF page thumbnails with Pdfium off the main thread, keeps them in a memory cache and sets them on
 * the ImageView that asked, which is tagged "<name>-<page>" so that a pending load can be cancelled.
 */
public class PreViewUtils {
    private static PreViewUtils instance;

    private final ImageCache imageCache = new ImageCache();
    /**
     * A single worker renders pages one at a time, in the order they are asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * This map is concurrent because the worker removes entries while the main thread adds and
     * cancels them.
     */
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The method is synchronized so that two first callers cannot create two instances, each with
     * its own executor and cache.
     */
    public static synchronized PreViewUtils getInstance() {
        if (instance == null) {
            instance = new PreViewUtils();
        }
        return instance;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void loadBitmapFromPdf(Context context, ImageView imageView, PdfiumCore pdfiumCore, PdfDocument pdfDocument,
                                  String name, int page) {
        // For example, name "a.pdf" and page 3 give the tag "a.pdf-3", which is both the cache key
        // and the task key.
        String tag = name + "-" + page;
        imageView.setTag(tag);
        Bitmap cached = imageCache.get(tag);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the view first, so a reused view does not show another page while this one
        // renders.
        imageView.setImageBitmap(null);
        // On a screen 1080 pixels wide the thumbnail is 360 pixels wide.
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        FutureTask<Void> task = new FutureTask<>(() -> {
            Bitmap bitmap;
            // Locks on the document for the whole open, measure and render sequence, so any other
            // code holding the same lock cannot use the document in between.
            synchronized (pdfDocument) {
                pdfiumCore.openPage(pdfDocument, page);
                int w = pdfiumCore.getPageWidthPoint(pdfDocument, page);
                int h = pdfiumCore.getPageHeightPoint(pdfDocument, page);
                // Keeps the page's shape: a 612 by 792 point page at width 360 gives 360*792/612 =
                // 465 pixels. A zero page width falls back to a square.
                int height = w > 0 ? width * h / w : width;
                // The height is kept at 1 or more, because createBitmap rejects a size of zero or
                // less.
                bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap is transparent, so filling it with white gives the page a
                // paper background wherever rendering leaves pixels unpainted.
                bitmap.eraseColor(Color.WHITE);
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, Math.max(height, 1));
            }
            imageCache.put(tag, bitmap);
            // The task is removed once its work is done, so a later cancel for this tag finds
            // nothing.
            tasks.remove(tag);
            mainHandler.post(() -> {
                // The bitmap is set only if the view still waits for this tag; a view re-tagged
                // for another page keeps that page's load.
                if (tag.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }, null);
        // The task is registered before it is handed to the executor, so a cancel can find it as
        // soon as it is queued.
        tasks.put(tag, task);
        executor.execute(task);
    }

    public void cancelLoadBitmapFromPdf(String tag) {
        Future<?> task = tasks.remove(tag);
        if (task != null) {
            // With false, a task still waiting in the queue never runs, while a task already
            // rendering is not interrupted and still caches its bitmap.
            task.cancel(false);
        }
    }

    /**
     * Thumbnails by tag, up to an eighth of the memory the process may use.
     */
    public static class ImageCache {
        private final LruCache<String, Bitmap> cache =
                new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount() / 1024;
                    }
                };

        public Bitmap get(String tag) {
            return cache.get(tag);
        }

        public void put(String tag, Bitmap bitmap) {
            cache.put(tag, bitmap);
        }

        public void clearCache() {
            cache.evictAll();
        }
    }
}
