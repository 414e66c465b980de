package com.velritec.pdf.ui.fragment

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.files.RotateBitmapTransform
import app.pdf.events.PictureListViewModel
import com.bumptech.glide.Glide
import com.velritec.pdf.data.bean.PictureBean
import host.OcrHost

/**
 * The pager adapter of PictureListFragment: one full-size page per picture of the shared
 * PictureListViewModel, showing the processed result when there is one, else the picture, with
 * the picture's stored rotation applied. The host's actions stay on the fragment's buttons.
 */
class MiniPictureListApt(
    private val callback: OcrHost,
    private val viewModel: PictureListViewModel,
    private val fragment: Fragment,
) : RecyclerView.Adapter<MiniPictureListApt.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun getItemCount(): Int = viewModel.pictures.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val picture = viewModel.pictures[position] as PictureBean
        Glide.with(fragment).load(picture.resultUri ?: picture.uri)
            .transform(RotateBitmapTransform(picture.rotation.toFloat()))
            .into(holder.image)
    }
}
