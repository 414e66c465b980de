package lambdas

import com.drake.brv.utils.bindingAdapter
import com.obtevel.ocrlibs_kt.ui.fragment.CropFragment
import support.CropClickListener

/**
 * The crop step's result observer (kind 22): when a step reports a changed picture list, the pages
 * show the task's pictures again and the page number and select mark are brought up to date.
 */
class IndexedCallback(private val kind: Int, private val fragment: CropFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val binding = fragment.binding ?: return
        val items = fragment.ocrViewModel.items
        binding.picturesList.bindingAdapter.models = items
        if (items.isNotEmpty()) fragment.updatePageIndicator(CropClickListener.current(fragment).coerceIn(items.indices))
    }
}
