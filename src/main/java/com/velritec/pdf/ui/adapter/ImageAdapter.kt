/*
 * Lists image Uris with one row each, and Glide loads and decodes each image into the row's view,
 * with the request tied to that view's context.
 */
package com.velritec.pdf.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velritec.pdf.R

class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
    private var uris = listOf<Uri>()

    class ViewHolder(imageView: View) : RecyclerView.ViewHolder(imageView) {
        val imageView: ImageView = imageView.findViewById(R.id.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return uris.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val it = uris[position]
        Glide.with(holder.itemView.context).load(it).into(holder.imageView)
    }

    /**
     * Replaces the list without notifying observers, so rows already on screen keep their old
     * content until the next notify or full rebind.
     */
    fun submit(uris: List<Uri>) {
        this.uris = uris
    }
}
