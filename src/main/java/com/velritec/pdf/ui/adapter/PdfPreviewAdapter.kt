/*
 * Renders each page of a PdfRenderer into a thumbnail, optionally letting taps select pages.
 * Binding first checks BitmapLruCache by page index. On a miss it renders on one background
 * thread, then posts back to the view to cache and show the bitmap. submit swaps documents and
 * resets the cache and selection. close stops the worker thread and waits up to five seconds for
 * it.
 */
package com.velritec.pdf.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velritec.pdf.R
import com.velritec.pdf.utils.BitmapLruCache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class PdfPreviewAdapter(
    var pdfRenderer: PdfRenderer? = null,
    val needSelect: Boolean = false,
    var callback: CallBack? = null
) : RecyclerView.Adapter<PdfPreviewAdapter.ViewHolder>() {

    interface CallBack {
        fun isSelectedAll(isSelectAll: Boolean)
        fun onClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val select: ImageView = view.findViewById(R.id.select)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_preview, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pdfRenderer?.pageCount ?: 0
    }

    /**
     * With a single thread, pages render one at a time, so only one page is open on the renderer
     * at once.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Holds one pending render per page index, so binding that page again can cancel the earlier
     * job.
     */
    private val loadingTasks = SparseArray<Future<*>>()
    /**
     * Selected page indices. A tap removes an index if present and adds it otherwise, so each
     * index appears at most once.
     */
    val selectList = arrayListOf<Int>()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (selectList.contains(position)){
            holder.select.visibility = View.VISIBLE
        }else{
            holder.select.visibility = View.GONE
        }
        if (needSelect){
            holder.itemView.setOnClickListener {
                if (selectList.contains(position)){
                    selectList.remove(position)
                }else{
                    selectList.add(position)
                }
                notifyItemChanged(position)
                callback?.onClick(position)
                callback?.isSelectedAll(selectList.size == itemCount)
            }
        }
        // 取消之前的加载任务
        loadingTasks[position]?.cancel(true)
        // The cache is keyed by page index alone, not by document. This is why submit clears it
        // before a new renderer is used.
        val cachedBitmap = BitmapLruCache.getBitmapFromMemCache(position)
        if (cachedBitmap != null) {
            holder.img.setImageBitmap(cachedBitmap)
        } else {
            // Blanks the view so a recycled holder does not keep showing its previous page while
            // this one renders.
            holder.img.setImageBitmap(null)
            // The renderer is captured at bind so the posted result can detect a document swap
            // made by submit during rendering.
            val renderer = pdfRenderer
            val future = executor.submit {
                val bitmap = getBitmap(position)
                holder.itemView.post {
                    // The bitmap is cached and shown only if the document has not changed since
                    // binding. By the time rendering finishes, the holder may be bound to another
                    // page. The bitmap is set only if the holder is still at this position.
                    if (renderer === pdfRenderer) {
                        BitmapLruCache.putBitmapToLruCache(position, bitmap)
                        if (holder.bindingAdapterPosition == position) {
                            holder.img.setImageBitmap(bitmap)
                        }
                    }
                }
            }
            loadingTasks[position] = future
        }
    }

    /**
     * Opens the page, draws it into a bitmap the size of the page, and closes it through use. A
     * 612×792 page gives a 612×792 ARGB_8888 bitmap of 612·792·4 = 1,938,816 bytes.
     */
    private fun getBitmap(position: Int) =
        pdfRenderer!!.openPage(position).use { page ->
            Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).apply {
                page.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(pdfRenderer: PdfRenderer?) {
        // Cleared first because cached bitmaps of the old document would otherwise be shown for
        // the same page indices.
        BitmapLruCache.clearCache()
        selectList.clear()
        this.pdfRenderer = pdfRenderer
        notifyDataSetChanged()
    }

    fun close() {
        // shutdownNow interrupts a running render and drops queued ones, and awaitTermination then
        // blocks the caller for up to 5 seconds.
        executor.shutdownNow()
        executor.awaitTermination(5, TimeUnit.SECONDS)
    }
}
