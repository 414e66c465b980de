package handlers

import com.drake.brv.utils.bindingAdapter
import com.obtevel.ocrlibs_kt.ui.fragment.PictureListFragment

/**
 * The OCR picture list's observers: kind 1 takes a new task type from taskLiveData, kind 2 shows
 * the items of itemsLiveData in the pager; done is offered while a picture is selected.
 */
class PictureObserver(private val fragment: PictureListFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == null) return
        if (kind == 1) {
            fragment.ocrViewModel.taskType = value as Int
            return
        }
        val binding = fragment.binding ?: return
        val items = value as List<*>
        binding.recyclerView.bindingAdapter.models = items
        binding.doneContainer.isEnabled = fragment.ocrViewModel.items.any { it.selected }
    }
}
