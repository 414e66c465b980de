// Stand-in for the PDF viewer library's view (com.github.barteksc.pdfviewer.PDFView), which no package
// registry here serves (and whose pdfium native code would not load off a phone). It really shows the
// document: a vertical list of its pages, each rendered with PdfBox-Android on a worker thread and
// scaled to fit the view, with the spacing, first page, page change and page error listeners and
// scroll handle that the callers set.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Configurator.load() stores the listeners, converts the spacing from dp to pixels, swaps in the
 * scroll handle and calls load(). load() raises loadId and hands the opening to the single worker
 * thread. That thread closes the previous document, opens the new one and measures each page's
 * crop box, swapping width and height for pages turned 90 or 270 degrees. The main thread then
 * installs a PageAdapter only if no newer load or detach has raised loadId meanwhile. Each bound
 * page is rendered on the worker and set on its ImageView only while the load is current and the
 * view's tag still names that page, so recycled views never show another page's bitmap. Unlike the
 * library, which zooms by pinch and double tap, pages here cannot be zoomed.
 */
public class PDFView extends FrameLayout {
    private static final String TAG = "PDFView";
    private final RecyclerView list;
    private final LinearLayoutManager layoutManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "PDFView");
        thread.setDaemon(true);
        return thread;
    });
    private PDDocument document;
    private PDFRenderer renderer;
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private int spacing;
    private int currentPage = -1;
    private int loadId;
    private OnPageChangeListener pageChangeListener;
    private OnPageErrorListener pageErrorListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        list = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = spacing;
                }
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first != RecyclerView.NO_POSITION) {
                    showPage(first);
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(null, bytes);
    }

    /** page counts from 0. */
    public void jumpTo(int page) {
        if (pageWidths.length == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageWidths.length - 1));
        layoutManager.scrollToPositionWithOffset(target, 0);
        showPage(target);
    }

    private void showPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, pageWidths.length);
        }
    }

    private void load(final File file, final byte[] bytes, final int defaultPage, final boolean annotations) {
        final int id = ++loadId;
        final Context context = getContext().getApplicationContext();
        worker.execute(() -> {
            closeDocument();
            try {
                if (!PDFBoxResourceLoader.isReady()) {
                    PDFBoxResourceLoader.init(context);
                }
                PDDocument doc = file != null ? PDDocument.load(file) : PDDocument.load(bytes);
                int count = doc.getNumberOfPages();
                final float[] widths = new float[count];
                final float[] heights = new float[count];
                for (int i = 0; i < count; i++) {
                    PDPage page = doc.getPage(i);
                    PDRectangle box = page.getCropBox();
                    boolean turned = page.getRotation() % 180 != 0;
                    widths[i] = turned ? box.getHeight() : box.getWidth();
                    heights[i] = turned ? box.getWidth() : box.getHeight();
                }
                PDFRenderer pdfRenderer = new PDFRenderer(doc);
                if (!annotations) {
                    pdfRenderer.setAnnotationsFilter(annotation -> false);
                }
                document = doc;
                renderer = pdfRenderer;
                main.post(() -> {
                    if (id != loadId) {
                        return;
                    }
                    pageWidths = widths;
                    pageHeights = heights;
                    currentPage = -1;
                    list.setAdapter(new PageAdapter(id));
                    jumpTo(defaultPage);
                });
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot open the document", e);
            }
        });
    }

    // Runs on the worker thread, which alone touches the document.
    private void closeDocument() {
        renderer = null;
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                Log.w(TAG, "close", e);
            }
            document = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadId++;
        list.setAdapter(null);
        pageWidths = new float[0];
        pageHeights = new float[0];
        worker.execute(this::closeDocument);
    }

    private float scaleOf(int page) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
        return Math.min(width / pageWidths[page], height / pageHeights[page]);
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int id;

        PageAdapter(int id) {
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setBackgroundColor(Color.WHITE);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.addView(image, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER_HORIZONTAL));
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int page) {
            final ImageView image = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
            final float scale = scaleOf(page);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
            params.width = Math.max(1, Math.round(pageWidths[page] * scale));
            params.height = Math.max(1, Math.round(pageHeights[page] * scale));
            image.setLayoutParams(params);
            image.setImageDrawable(null);
            image.setTag(page);
            worker.execute(() -> {
                if (id != loadId || renderer == null) {
                    return;
                }
                try {
                    final Bitmap bitmap = renderer.renderImage(page, scale);
                    main.post(() -> {
                        if (id == loadId && Integer.valueOf(page).equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (pageErrorListener != null) {
                            pageErrorListener.onPageError(page, e);
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return pageWidths.length;
        }
    }

    /** Collects the settings of one load; load() applies them and opens the document. */
    public class Configurator {
        private final File file;
        private final byte[] bytes;
        private int defaultPage;
        private boolean annotations;
        private int spacingDp;
        private OnPageChangeListener onPageChange;
        private OnPageErrorListener onPageError;
        private DefaultScrollHandle handle;

        Configurator(File file, byte[] bytes) {
            this.file = file;
            this.bytes = bytes;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            handle = scrollHandle;
            return this;
        }

        public Configurator spacing(int dp) {
            spacingDp = dp;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /** Pages are always fitted to both the width and the height of the view. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public void load() {
            pageChangeListener = onPageChange;
            pageErrorListener = onPageError;
            spacing = Math.round(spacingDp * getResources().getDisplayMetrics().density);
            if (scrollHandle != null) {
                removeView(scrollHandle);
            }
            scrollHandle = handle;
            if (handle != null) {
                addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            }
            PDFView.this.load(file, bytes, defaultPage, annotations);
        }
    }
}
