package app.pdf.preview;

import A4.k_2;

import E5.A_2;
import E5.P_2;
import E5.Q_2;
import E5.T_2;
import E5.Y_2;
import E5.r_2;

import G4.j_2;

import H4.i_2;

import H5.n_2;

import android.util.Log;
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
    public G4.c_2 document;
    public J3.b_2 documentHelper;
    public final ExecutorService executor;
    public final float pageAspectRatio;
    public final SparseArray pendingTasks;
    public final ArrayList selectedPages;
    public final H5.d_2 scope;

    public PdfPageAdapter(int flags, boolean clickable) {
        // Bit 1 of flags turns clicking off whatever was passed, so flags 1 with clickable true
        // gives false.
        clickable = (flags & 1) != 0 ? false : clickable;
        this.clickable = clickable;
        this.pageAspectRatio = 1.5f;
        this.selectedPages = new ArrayList();
        J5.d_2 dispatcher = A_2.a;
        F5.c_2 mainDispatcher = n_2.a;
        // the scope gets a job of its own when the context has none
        this.scope = new H5.d_2(mainDispatcher.s(r_2.b) == null ? mainDispatcher.c(new T_2(null)) : mainDispatcher);
        new K5.a_2(false);
        UUID.randomUUID().toString();
        // One worker thread renders thumbnails one at a time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        // Holds the latest render future for each adapter position, so a rebind or recycle can
        // cancel it.
        this.pendingTasks = new SparseArray();
    }

    public final void setDocument(G4.c_2 pdfDocument) {
        UUID.randomUUID().toString();
        this.document = pdfDocument;
        if (pdfDocument != null) {
            this.documentHelper = new J3.b_2(pdfDocument);
        }
        if (pdfDocument != null) {
            // Any failure while reading the page box is ignored, and the document is still set and
            // the list refreshed.
            try {
                j_2 state = pdfDocument.c().g();
                A4.d_2 createDictionary = state.d(1, state.a, 0);
                j_2.i(createDictionary);
                G4.c_2 owner = state.b;
                A4.b_2 find = j_2.e(k_2.X3, createDictionary);
                i_2 pageSize;
                if (find instanceof A4.a_2) {
                    pageSize = new i_2((A4.a_2) find);
                } else {
                    Log.d("PdfBox-Android", "Can't find MediaBox, will use U.S. Letter");
                    pageSize = i_2.b;
                }
                if (pageSize != null) {
                    pageSize.h();
                    pageSize.a();
                }
            } catch (Exception unused) {
            }
        }
        // Runs for a null document too, which leaves the list empty because the item count becomes
        // 0.
        notifyDataSetChanged();
    }

    public final void shutdown() {
        try {
            // Running renders are interrupted and given at most five seconds to end before the
            // scope's job is cancelled.
            this.executor.shutdownNow();
            this.executor.awaitTermination(5L, TimeUnit.SECONDS);
            final H5.d_2 coroutineScope = this.scope;
            P_2 job = (P_2) coroutineScope.a.s(r_2.b);
            // The constructor adds a job when the context has none, so scopes built here always
            // pass this check.
            if (job == null) {
                throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + coroutineScope);
            }
            Y_2 jobSupport = (Y_2) job;
            jobSupport.m(new Q_2(jobSupport.p(), null, jobSupport));
        } catch (Throwable error) {
            // Errors are rethrown unchanged, checked ones included, without being wrapped.
            throw rethrow(error);
        }
    }

    @Override
    public final int getItemCount() {
        G4.c_2 pdfDocument = this.document;
        return pdfDocument != null ? pdfDocument.n() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(2131427460, parent, false);
        return new SelectablePageHolder(this, inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SelectablePageHolder selectablePageHolder = (SelectablePageHolder) holder;
        // The position is boxed to an Integer, so the list must hold Integer positions for a
        // match.
        if (this.selectedPages.contains(i)) {
            selectablePageHolder.checkmark.setVisibility(0);
        } else {
            selectablePageHolder.checkmark.setVisibility(8);
        }
        // An older render for this position is cancelled, so only the newest one is tracked.
        Future future = (Future) this.pendingTasks.get(i);
        if (future != null) {
            future.cancel(true);
        }
        // Clearing first stops a recycled holder from showing another page while its render is
        // pending.
        selectablePageHolder.thumbnail.setImageBitmap(null);
        Future<?> renderFuture = this.executor.submit(new RenderTask(this, i, selectablePageHolder, 8));
        this.pendingTasks.put(i, renderFuture);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List payloads) {
        SelectablePageHolder selectablePageHolder = (SelectablePageHolder) holder;
        // Empty payloads mean a full bind, which the base class routes to the two-argument method.
        // Any payload only refreshes the checkmark and leaves the thumbnail and its render alone.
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
        // Uses the position the holder was last laid out at, which is the key its render was
        // stored under.
        Future future = (Future) this.pendingTasks.get(selectablePageHolder.getLayoutPosition());
        if (future != null) {
            future.cancel(true);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
