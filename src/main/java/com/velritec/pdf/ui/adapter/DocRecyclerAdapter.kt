/*
 * Renders one row per ConvertBean: an icon chosen by extension, the name, the modified date, the
 * total size, and either a menu button or a selection mark. The selection lives in a set owned by
 * the caller. The pager passes the same set to every page, and rows toggle their own membership
 * before reporting the click through Callbacks.
 */
package com.velritec.pdf.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velritec.pdf.R
import com.velritec.pdf.model.bean.ConvertBean
import app.storage.KeyValueStore as AppStorage
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.file.FileUtil
import com.velritec.pdf.utils.TimeUtil

class DocRecyclerAdapter(
    private var data: List<ConvertBean>,
    private var isSelect: Boolean,
    private val selectSet: MutableSet<ConvertBean>,
    private val callbacks: Callbacks

) :
    RecyclerView.Adapter<DocRecyclerAdapter.ViewHolder>() {
    /**
     * onItemClick fires on every row tap, after the toggle in select mode, and onMenuClick fires
     * only from the menu icon.
     */
    interface Callbacks {
        fun onItemClick(convertBean: ConvertBean)
        fun onMenuClick(convertBean: ConvertBean)

    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.icon)
        val newTag: ImageView = v.findViewById(R.id.newTag)
        val name: TextView = v.findViewById(R.id.name)
        val date: TextView = v.findViewById(R.id.date)
        val size: TextView = v.findViewById(R.id.size)
        val menu: ImageView = v.findViewById(R.id.menu)
        val select: ImageView = v.findViewById(R.id.select)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_doc, parent, false)
        return ViewHolder(v)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val it = data[position]

        // Shows the new tag when the name equals the stored "newFile" value and differs from the
        // stored "newFileClick" value. Both are read from storage on every bind.
        if (it.name == AppStorage.getString("newFile") && it.name != AppStorage.getString("newFileClick")) {
            holder.newTag.visibility = View.VISIBLE
        } else {
            holder.newTag.visibility = View.GONE
        }
        if (isSelect) {
            holder.menu.visibility = View.GONE
            holder.select.visibility = View.VISIBLE
            // The mark is read from the shared set, so it reflects selections made on other pages.
            holder.select.isSelected = selectSet.contains(it)
        } else {
            holder.menu.visibility = View.VISIBLE
            holder.select.visibility = View.GONE
        }

        val ext = it.ext
        // Unknown extensions fall back to the Word icon, and the branch order decides the icon for
        // an extension listed in more than one set.
        holder.icon.setImageResource(
            when (ext) {
                in FileMIME.WORD_EXT -> R.drawable.icon_word
                in FileMIME.XLSX_EXT -> R.drawable.icon_excel
                in FileMIME.PPTX_EXT -> R.drawable.icon_ppt
                in FileMIME.PDF_EXT -> R.drawable.icon_pdf
                in FileMIME.TXT_EXT -> R.drawable.icon_txt
                in FileMIME.IMG_EXT -> R.drawable.icon_img
                else -> R.drawable.icon_word
            }
        )
        holder.name.text = it.name
        // originInfo must be non-null or !! throws, and mtime is passed to Date as milliseconds.
        holder.date.text = TimeUtil.dateToString(java.util.Date(it.originInfo!!.mtime))

        // Uses the original file size when there are no results. Otherwise it sums the result
        // sizes, so results of 1200 and 800 show 2000 and the original size is ignored.
        var allFileSize = 0L
        if (it.results.isEmpty()) {
            allFileSize = it.originInfo!!.fileSize
        } else {
            it.results.forEach { file ->
                allFileSize += file.fileSize
            }
        }
        holder.size.text = FileUtil.getFileSize(allFileSize)

        // Captures the bean bound at this time and toggles its membership only in select mode. It
        // always reports the click and leaves the redraw to the callback.
        holder.itemView.setOnClickListener { _ ->
            if (isSelect) {
                if (selectSet.contains(it)) {
                    selectSet.remove(it)
                } else {
                    selectSet.add(it)
                }
            }
            callbacks.onItemClick(it)
        }

        holder.menu.setOnClickListener { _ ->
            callbacks.onMenuClick(it)
        }
    }

    fun submit(data: List<ConvertBean>) {
        this.data = data
        notifyDataSetChanged()
    }
}
