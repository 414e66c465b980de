/*
 * Shows banner pages as full-size images from drawable resource ids, and only one position reports
 * taps through CallBack.
 */
package com.velritec.pdf.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(data: List<Int>, val callBack: CallBack) :
    BannerAdapter<Int, HomeBannerAdapter.ViewHolder>(data) {
    inner class ViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view
    }

    interface CallBack {
        fun onItemClick()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val img = ImageView(parent.context)
        // -1 is MATCH_PARENT for both width and height, and FIT_XY stretches the drawable to fill
        // the view.
        img.layoutParams = ViewGroup.LayoutParams(-1, -1)
        img.adjustViewBounds = true
        img.scaleType = ImageView.ScaleType.FIT_XY
        return ViewHolder(img)
    }

    override fun onBindView(holder: ViewHolder, data: Int, position: Int, size: Int) {
        holder.img.setImageResource(data)

        // Holders are reused across positions, so other positions must clear the listener and
        // clickability. Otherwise a view last bound at position 1 would keep reacting to taps.
        if (position == 1) {
            holder.img.setOnClickListener {
                callBack.onItemClick()
            }
        } else {
            holder.img.setOnClickListener(null)
            holder.img.isClickable = false
        }
    }
}
