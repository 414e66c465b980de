/*
 * Holds the pages of a document loaded with PdfBox-Android and inflates one preview row with an
 * image view per page. The item count follows the page list.
 */
package com.velritec.pdf.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velritec.pdf.R
import com.tom_roush.pdfbox.pdmodel.PDPage

/**
 * pages is public, but assigning it directly does not redraw the rows. submit replaces the list
 * and notifies.
 */
class PdfEditorAdapter(var pages: List<PDPage>) :
    RecyclerView.Adapter<PdfEditorAdapter.ViewHolder>() {
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val img: ImageView = v.findViewById(R.id.img)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PdfEditorAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_preview, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(
        holder: PdfEditorAdapter.ViewHolder,
        position: Int
    ) {
        val it = pages[position]

    }

    fun submit(pages: List<PDPage>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}
