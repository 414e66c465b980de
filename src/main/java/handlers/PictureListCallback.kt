package handlers

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.PictureListFragment
import items.PictureItem
import kotlinx.coroutines.launch

/**
 * The OCR picture list's pager. Kind 0 sets up its adapter (each PictureItem shows its enhanced
 * picture, else the original, and its select mark); kind 1 is a tap on an item's select mark, which
 * flips the selection (a newly selected picture is enhanced first).
 */
class PictureListCallback(private val fragment: PictureListFragment, private val kind: Int) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        if (kind == 0) {
            val adapter = first as BindingAdapter
            adapter.typePool[PictureItem::class.java] = { R.layout.ocr_picture_item }
            adapter.onBind {
                val item = getModel<PictureItem>()
                Glide.with(itemView).load(item.scannedUri ?: item.uri).into(itemView.findViewById<ImageView>(R.id.image))
                itemView.findViewById<View>(R.id.scroll_left_container).isSelected = item.selected
            }
        } else {
            val holder = first as BindingAdapter.BindingViewHolder
            val index = holder.bindingAdapterPosition
            val selected = !holder.getModel<PictureItem>().selected
            fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scanOnePicture(index, selected) }
        }
    }
}
