/*
 * Each page builds a bare RecyclerView in code and wires a TypedListAdapter to the ImportViewModel
 * held by the host activity. The model's file list and search text drive the adapter through
 * LiveData observers tied to the view's lifecycle. The model's selected list is handed to the
 * adapter, which the click handler then edits. The page type comes from the arguments set by of.
 */
package handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.SelectableListAdapter
import app.picker.TypedListAdapter
import com.priratra.globallibs.file.FileInfo
import com.welbelio.ktlibs.ui.activity.KtImportFileActivity
import models.ImportViewModel

/**
 * One tab of the import screen: the found files of its type (0 all), through the search text, in
 * the picker's list. With one file allowed a click picks it; otherwise it marks it, up to the limit.
 */
class ImportPageFragment : Fragment(), SelectableListAdapter.ItemListener {
    private val adapter = TypedListAdapter(0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = requireActivity() as KtImportFileActivity
        val model = host.viewModel.value as ImportViewModel
        val type = requireArguments().getInt("type")
        // Type 0 leaves exts null so every file passes the filter. Other types compare the
        // lowercased file extension with the type's list, so a file ending in .PDF matches a pdf
        // entry.
        val exts = if (type == 0) null else importExtensions(type).toList()
        adapter.maxSelection = model.count
        adapter.selectedItems = model.selected
        adapter.itemListener = this
        // Each new file list replaces the adapter's items with this page's files, then refresh is
        // called. The query observer below also calls refresh after setting the search text.
        model.files.observe(viewLifecycleOwner) { files ->
            adapter.items = ArrayList(files.filter { exts == null || it.fileExt.lowercase() in exts })
            adapter.refresh()
        }
        model.query.observe(viewLifecycleOwner) { adapter.query = it; adapter.refresh() }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ImportPageFragment.adapter
        }
    }

    override fun onItemClick(adapter: SelectableListAdapter, position: Int) {
        // The clicked position is read from visibleItems, not items.
        val info = adapter.visibleItems[position] as FileInfo
        val selected = adapter.selectedItems
        // With a limit of one or less, a click finishes the screen at once with that single file
        // instead of marking it.
        if (adapter.maxSelection <= 1) {
            returnFiles(requireActivity() as KtImportFileActivity, listOf(info))
            return
        }
        // A click on a marked file unmarks it. On an unmarked file it marks it, but only while
        // fewer than maxSelection are marked. For example, with maxSelection 3 and three marked,
        // tapping a fourth changes nothing, while tapping a marked one drops the count to two.
        if (!selected.remove(info) && selected.size < adapter.maxSelection) selected.add(info)
        // Only the tapped row is redrawn, even when the limit blocked the change.
        adapter.notifyItemChanged(position)
    }

    companion object {
        /**
         * The type is stored in the fragment's arguments, so a page the system recreates keeps its
         * tab type.
         */
        fun of(type: Int) = ImportPageFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
