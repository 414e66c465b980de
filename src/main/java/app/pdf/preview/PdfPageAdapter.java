/*
 * Shows the pages of a PDFBox document as a RecyclerView list of thumbnails, each of which can be
 * marked as selected with a checkmark. setDocument installs the document and a renderer for it,
 * then refreshes the list. Binding a position cancels any earlier render for that position and
 * submits a new RenderTask to a single-thread executor, keeping its Future in pendingTasks keyed
 * by page index. Recycling a holder cancels its pending render. shutdown stops the executor and
 * cancels the coroutine scope, so it belongs at the end of the adapter's use.
 */
package app.pdf.preview;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.MutexKt;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.editor2.RenderTask;

public final class PdfPageAdapter extends RecyclerView.Adapter {
    public final boolean clickable;
    public PDDocument document;
    public PDFRenderer documentHelper;
    public final ExecutorService executor;
    public final float scale;
    /**
     * Maps each page index to the Future of its latest render; a rebind replaces the entry rather
     * than removing it.
     */
    public final SparseArray pendingTasks;
    /**
     * Holds the indices of selected pages; the bind methods test them with contains on a boxed
     * int.
     */
    public final ArrayList selectedPages;
    public final CoroutineScope scope;

    public PdfPageAdapter(int flags, boolean clickable) {
        // Bit 0 of flags forces clickable off: flags 1 with clickable true gives false, while
        // flags 0 keeps the argument.
        clickable = (flags & 1) != 0 ? false : clickable;
        this.clickable = clickable;
        this.scale = 1.5f;
        this.selectedPages = new ArrayList();
        // the scope gets a job of its own when the context has none
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        MutexKt.Mutex(false);
        UUID.randomUUID().toString();
        // A single thread renders pages one at a time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.pendingTasks = new SparseArray();
    }

    public final void setDocument(PDDocument pdfDocument) {
        UUID.randomUUID().toString();
        this.document = pdfDocument;
        if (pdfDocument != null) {
            // A null document keeps the previous renderer, but getItemCount then returns 0, so
            // nothing is bound.
            this.documentHelper = new PDFRenderer(pdfDocument);
        }
        if (pdfDocument != null) {
            // Any exception from reading the first page's media box, such as on an empty document,
            // is swallowed, so the list still refreshes.
            try {
                PDRectangle pageSize = pdfDocument.getPage(0).getMediaBox();
                if (pageSize != null) {
                    pageSize.getWidth();
                    pageSize.getHeight();
                }
            } catch (Exception unused) {
            }
        }
        notifyDataSetChanged();
    }

    public final void shutdown() {
        try {
            this.executor.shutdownNow();
            // Waits up to five seconds for an interrupted render to stop before the scope is
            // cancelled.
            this.executor.awaitTermination(5L, TimeUnit.SECONDS);
            // The constructor adds a job when the context has none, so the scope can always be
            // cancelled.
            CoroutineScopeKt.cancel(this.scope, null);
        } catch (Throwable error) {
            // An InterruptedException from awaitTermination leaves here unchecked through rethrow.
            throw rethrow(error);
        }
    }

    @Override
    public final int getItemCount() {
        PDDocument pdfDocument = this.document;
        return pdfDocument != null ? pdfDocument.getNumberOfPages() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131427460, parent, false);
        return new SelectablePageHolder(this, inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SelectablePageHolder selectablePageHolder = (SelectablePageHolder) holder;
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (this.selectedPages.contains(i)) {
            selectablePageHolder.checkmark.setVisibility(0);
        } else {
            selectablePageHolder.checkmark.setVisibility(8);
        }
        Future future = (Future) this.pendingTasks.get(i);
        if (future != null) {
            // Cancels with interruption, so a stale render for a reused holder does not keep
            // running after the new one is queued.
            future.cancel(true);
        }
        // Clearing the bitmap stops the holder from showing a previous page's image while the new
        // render runs.
        selectablePageHolder.thumbnail.setImageBitmap(null);
        Future<?> renderFuture = this.executor.submit(new RenderTask(this, i, selectablePageHolder, 8));
        this.pendingTasks.put(i, renderFuture);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List payloads) {
        SelectablePageHolder selectablePageHolder = (SelectablePageHolder) holder;
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument overload; any payload updates only the checkmark and leaves the thumbnail
        // and its render untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(selectablePageHolder, i, payloads);
        } else if (this.selectedPages.contains(i)) {
            selectablePageHolder.checkmark.setVisibility(0);
        } else {
            selectablePageHolder.checkmark.setVisibility(8);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        SelectablePageHolder selectablePageHolder = (SelectablePageHolder) holder;
        super.onViewRecycled(selectablePageHolder);
        Future future = (Future) this.pendingTasks.get(selectablePageHolder.getLayoutPosition());
        if (future != null) {
            // Interrupts the render so it does not keep working for a view that is being reused.
            future.cancel(true);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates unchanged
        // while callers see only a RuntimeException return type.
        throw (T) thrown;
    }
}
