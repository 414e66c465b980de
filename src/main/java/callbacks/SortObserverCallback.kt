package callbacks

import com.drake.brv.utils.bindingAdapter
import com.obtevel.ocrlibs_kt.ui.fragment.SortFragment

/** The sort step's observer (kind 23): the list shows the new order of the pages. */
class SortObserverCallback(private val kind: Int, private val fragment: SortFragment) : (Any?) -> Unit {
    override fun invoke(order: Any?) {
        val binding = fragment.binding ?: return
        binding.sortRecycleView.bindingAdapter.models = order as List<*>
    }
}
