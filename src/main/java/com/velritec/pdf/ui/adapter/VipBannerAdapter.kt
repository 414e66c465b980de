/*
 * Shows a banner whose items are drawable resource ids. Each page is a full-size ImageView built
 * in code, and binding sets that resource on it.
 */
package com.velritec.pdf.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

class VipBannerAdapter(mDatas: List<Int>) :
    BannerAdapter<Int, VipBannerAdapter.ViewHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.adjustViewBounds = true
        // FIT_XY stretches the drawable to fill the view in both directions, without keeping its
        // aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return ViewHolder(imageView)
    }

    override fun onBindView(
        holder: ViewHolder,
        data: Int,
        position: Int,
        size: Int
    ) {
        // The data value is used directly as a drawable resource id.
        holder.imageView.setImageResource(data)
    }

    class ViewHolder(imageView: ImageView)
        : RecyclerView.ViewHolder(imageView) {
        val imageView: ImageView = imageView;
    }
}
