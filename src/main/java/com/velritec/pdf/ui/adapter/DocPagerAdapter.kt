/*
 * Drives a seven-page pager in which each page holds its own vertical list of documents. Page 0
 * shows every item given to submit, and pages 1 to 6 show only the items whose extension FileMIME
 * classes as PDF, Word, spreadsheet, presentation, image or text. Each bind filters the current
 * list again and hands the result to a new DocRecyclerAdapter, together with the shared selection
 * set and the selection flag. submit, setSelect and all each redraw every page, so the pages stay
 * in step after any change.
 */
package com.velritec.pdf.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velritec.pdf.R
import com.velritec.pdf.model.bean.ConvertBean
import com.priratra.globallibs.constant.FileMIME

class DocPagerAdapter(
    val selectSet: MutableSet<ConvertBean>,
    private val callbacks: DocRecyclerAdapter.Callbacks
) : RecyclerView.Adapter<DocPagerAdapter.ViewHolder>() {
    /**
     * Multi-select flag that is passed to each inner list at bind time, so a change only shows
     * after setSelect rebinds the pages.
     */
    private var isSelect = false
    private var all: List<ConvertBean> = mutableListOf()

    /**
     * Builds a new list on each call by scanning all once, and the five filters below work the
     * same way with a different FileMIME test.
     */
    private fun getPdf(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isPDF(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getWord(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isWord(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getExcel(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isXls(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getPpt(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isPPT(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getImg(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isImageByExt(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getTxt(): List<ConvertBean> {
        val result = mutableListOf<ConvertBean>()
        all.forEach {
            if (FileMIME.isTxt(it.ext)) {
                result.add(it)
            }
        }
        return result
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recycler: RecyclerView = view.findViewById(R.id.recycler)
        val noFile: View = view.findViewById(R.id.noFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_doc_page, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.recycler.layoutManager =
            LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
        // The position picks the tab, so position 3 shows the spreadsheet subset. The else branch
        // gives an empty list, which shows the no-file view.
        val data = when (position) {
            0 -> all
            1 -> getPdf()
            2 -> getWord()
            3 -> getExcel()
            4 -> getPpt()
            5 -> getImg()
            6 -> getTxt()
            else -> listOf()
        }
        holder.recycler.adapter =
            DocRecyclerAdapter(data, isSelect, selectSet, object : DocRecyclerAdapter.Callbacks {
                override fun onItemClick(convertBean: ConvertBean) {
                    if (this@DocPagerAdapter.isSelect) {
                        notifyDataSetChanged()
                    } else {
                        callbacks.onItemClick(convertBean)
                    }
                }

                override fun onMenuClick(convertBean: ConvertBean) {
                    this@DocPagerAdapter.callbacks.onMenuClick(convertBean)
                }
            })

        // An empty filter hides the list and shows the placeholder, and the else branch restores
        // the list when a recycled page gets data again.
        if (data.isEmpty()) {
            holder.noFile.visibility = View.VISIBLE
            holder.recycler.visibility = View.GONE
        } else {
            holder.noFile.visibility = View.GONE
            holder.recycler.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        // Fixed count that must match the branches 0 to 6 above.
        return 7
    }

    fun setSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        notifyDataSetChanged()
    }

    fun submit(list: List<ConvertBean>) {
        all = list
        notifyDataSetChanged()
    }

    /**
     * Toggles select-all by comparing counts only. With 5 items and 2 selected, it adds all and
     * returns true, and a second call clears the set and returns false. With an empty list and an
     * empty set, both sizes are 0, so it clears and returns false.
     */
    fun all(): Boolean {
        if (selectSet.size == all.size) {
            selectSet.clear()
        } else {
            all.forEach {
                selectSet.add(it)
            }
        }
        notifyDataSetChanged()
        return selectSet.isNotEmpty()
    }
}
