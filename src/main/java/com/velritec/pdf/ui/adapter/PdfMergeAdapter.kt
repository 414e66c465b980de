/*
 * Shows a list of files by name for merging, with a delete button on each row. A tap on delete
 * reports only the row's index through CallBack.onDelete. The owner is expected to drop that file
 * and pass the new list to submit, which redraws every row.
 */
package com.velritec.pdf.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velritec.pdf.R
import com.priratra.globallibs.file.FileInfo

class PdfMergeAdapter(
    private var fileInfos: List<FileInfo> = arrayListOf(),
    private val callback: CallBack
) : RecyclerView.Adapter<PdfMergeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pdf_merge, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return fileInfos.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = fileInfos[position]
        holder.name.text = data.fileName
        holder.delete.setOnClickListener {
            // The index is captured when the row is bound. It stays correct only because submit
            // rebinds all rows after each list change.
            callback.onDelete(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(fileInfos: List<FileInfo>) {
        // Keeps a reference to the caller's list, not a copy, and getItemCount reads it on every
        // call.
        this.fileInfos = fileInfos
        notifyDataSetChanged()
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val delete: ImageView = view.findViewById(R.id.delete)
    }

    interface CallBack {
        fun onDelete(position: Int)
    }
}
