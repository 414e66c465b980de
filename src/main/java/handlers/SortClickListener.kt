package handlers

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.obtevel.ocrlibs_kt.ui.fragment.SortFragment
import items.PictureItem

/** The sort step's buttons: 0 puts the task's pages in the new order and goes back, 1 starts again from the task's order. */
class SortClickListener(private val fragment: SortFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = fragment.ocrViewModel
        if (kind == 1) {
            model.sortResult.value = ArrayList(model.items)
            return
        }
        @Suppress("UNCHECKED_CAST")
        model.submit(model.sortResult.value as List<PictureItem>)
        model.resultData.value = model.items
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
