/*
 * Shows photo Uris as Glide-loaded thumbnails whose selection is toggled by tapping. Each tap
 * flips that index in selectSet, reports whether every item is now selected, reports the tapped
 * position, then redraws that row. update swaps the list and trims the selection, and changeAll
 * selects or clears everything. Both report the all-selected state and redraw every row.
 */
package com.velritec.pdf.ui.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velritec.pdf.R

class PdfPhotoAdapter(
    var photos: List<Uri>,
    val callback: CallBack
) : RecyclerView.Adapter<PdfPhotoAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return photos.count()
    }

    /**
     * Selection is stored by index, not by Uri. update drops indices past the end of the new list
     * and keeps the rest, so after a list change those indices point at whatever now sits there.
     */
    val selectSet = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_photo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val uri = photos[position]
        // Glide starts a new load on every bind, so a recycled holder gets the image for its new
        // position.
        Glide.with(context).load(uri).into(holder.img)
        if (selectSet.contains(position)){
            holder.select.visibility = View.VISIBLE
        }else{
            holder.select.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // The position is the one captured at bind. notifyItemChanged below rebinds the row so
            // its check mark follows the set.
            if (selectSet.contains(position)){
                selectSet.remove(position)
            }else{
                selectSet.add(position)
            }
            // With 3 photos and {0, 2} selected, tapping 1 gives {0, 1, 2}, and 3 == 3 reports
            // true. The itemCount > 0 test keeps an empty list from reporting 0 == 0 as all
            // selected.
            val selectAll = itemCount > 0 && selectSet.count() == itemCount
            callback.isSelectedAll(selectAll)
            callback.onClick(position)
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<Uri>) {
        photos = list
        // Shrinking from 5 photos to 3 with {1, 4} selected leaves {1}.
        selectSet.removeAll { it >= list.size }
        val selectAll = itemCount > 0 && selectSet.count() == photos.size

        callback.isSelectedAll(selectAll)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeAll() {

        if (itemCount == 0) {
            callback.isSelectedAll(false)
            return;
        }

        // A full selection clears to none, and any partial or empty selection becomes all indices.
        if (selectSet.count() == itemCount) {
            selectSet.clear()
        } else {
            for (i in 0 until itemCount) {
                selectSet.add(i)
            }
        }
        callback.isSelectedAll(selectSet.count() == itemCount)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val select: ImageView = view.findViewById(R.id.select)
    }

    interface CallBack {
        fun isSelectedAll(isSelectAll: Boolean);
        fun onClick(position: Int)
    }
}
