package support

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.CropFragment
import items.PictureItem

/** The crop step's pages (kind 1): each of the task's pictures, as taken or as last turned or cropped, from the page asked for. */
class CropItemHandler(private val fragment: CropFragment, private val kind: Int) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, list: RecyclerView) {
        adapter.typePool[PictureItem::class.java] = { R.layout.ocr_picture_item }
        adapter.onBind {
            val item = getModel<PictureItem>()
            Glide.with(itemView).load(item.scannedUri ?: item.uri).into(itemView.findViewById<ImageView>(R.id.image))
            itemView.findViewById<View>(R.id.scroll_left_container).visibility = View.GONE
        }
        val items = fragment.ocrViewModel.items
        adapter.models = items
        // the pages open on the "position" argument's picture, else the first
        val start = fragment.position.coerceAtLeast(0)
        if (start in items.indices) list.post {
            list.scrollToPosition(start)
            if (fragment.binding != null) fragment.updatePageIndicator(start)
        }
    }
}
