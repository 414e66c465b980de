/*
 * Draws PdfCreateActivityV2's layout choices as padded TextViews. bind marks a row selected when
 * its layout equals the view model's current layout. On tap it stores that layout, hides the list,
 * updates the label and redraws every row so the previous mark clears. Selection is by equality,
 * so two equal layouts would both show as chosen.
 */
package actions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velritec.pdf.data.model.PdfLayout
import com.velritec.pdf.ui.activity.PdfCreateActivityV2
import recycler.RecyclerKit

/** An entry of PdfCreateActivityV2's layout list (kind 0): its name, marked when chosen; a tap chooses it and closes the list. */
class LayoutItemBinder(private val kind: Int, private val activity: PdfCreateActivityV2) : RecyclerKit.Binder {
    override fun create(parent: ViewGroup): View = TextView(parent.context).apply { setPadding(24, 16, 24, 16) }

    override fun bind(view: View, model: Any, position: Int) {
        val layout = model as PdfLayout
        val viewModel = activity.getViewModel()
        (view as TextView).text = layout.name
        view.isSelected = viewModel.layout.value == layout
        view.setOnClickListener {
            viewModel.layout.value = layout
            viewModel.layoutListVisible.value = false
            activity.binding.layoutText.text = layout.name
            activity.binding.layoutList.adapter?.notifyDataSetChanged()
        }
    }
}
