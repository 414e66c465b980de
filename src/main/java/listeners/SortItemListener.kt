package listeners

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.SortFragment
import items.PictureItem

/**
 * The sort step's list. Kind 2 sets up its adapter (each page's picture and place); kind 3 is a tap
 * on a page's move-up mark, which moves it one place up in the new order.
 */
class SortItemListener(private val kind: Int, private val fragment: SortFragment) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        if (kind == 2) {
            val adapter = first as BindingAdapter
            adapter.typePool[PictureItem::class.java] = { R.layout.ocr_sort_item }
            adapter.onBind {
                val item = getModel<PictureItem>()
                Glide.with(itemView).load(item.scannedUri ?: item.uri).into(itemView.findViewById<ImageView>(R.id.image))
                itemView.findViewById<TextView>(R.id.title).text = (bindingAdapterPosition + 1).toString()
            }
            return
        }
        val index = (first as BindingAdapter.BindingViewHolder).bindingAdapterPosition
        @Suppress("UNCHECKED_CAST")
        val order = ArrayList(fragment.ocrViewModel.sortResult.value as List<PictureItem>)
        if (index in 1 until order.size) {
            order.add(index - 1, order.removeAt(index))
            fragment.ocrViewModel.sortResult.value = order
        }
    }
}
