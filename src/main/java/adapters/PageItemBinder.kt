/*
 * Shows each page Uri in a full-width ImageView 400 pixels tall, scaled to fit without cropping.
 * bind casts the model to Uri, so any other model type throws ClassCastException.
 */
package adapters

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import recycler.RecyclerKit

/** A page of PdfCreateActivityV2's page list (kind 1): the picture. */
class PageItemBinder(private val kind: Int) : RecyclerKit.Binder {
    override fun create(parent: ViewGroup): View = ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun bind(view: View, model: Any, position: Int) {
        Glide.with(view).load(model as Uri).into(view as ImageView)
    }
}
