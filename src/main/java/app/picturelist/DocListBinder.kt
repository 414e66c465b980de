/*
 * Returns one of four callbacks for the document list, chosen by kind. Kind 0 marks a row as
 * selected on payload updates, kind 1 wires the adapter's layout and bind hooks, kind 2 handles
 * row clicks, and any other kind opens a document menu. Callers cast the returned Function to the
 * signature of the kind they requested.
 */
package app.picturelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import app.dialog.DocMenuFragment
import app.documents.DocumentRecord
import app.files.DialogUtils
import com.velritec.pdf.R
import com.velritec.pdf.databinding.ItemDocBinding
import kotlinx.coroutines.launch

fun docListBinder(fragment: DocListFragment, kind: Int): Function<Unit> = when (kind) {
    0 -> fun(view: BindingViewHolder, list: MutableList<Any>) {
        if (list.isNotEmpty()) {
            // 绑定对象通过反射创建并缓存在ViewHolder中
            (view.viewBinding as ItemDocBinding?
                ?: (ItemDocBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, view.itemView) as ItemDocBinding).also { view.viewBinding = it }).apply {
                // Selection is shown through the root view's selected state, matched against the
                // view model's selected set.
                root.isSelected = fragment.docViewModel.selectedFiles.contains(view.getModel<DocumentRecord>())
            }
        }
    }
    1 -> fun(binder: BindingAdapter, recyclerView: RecyclerView) {
        binder.typePool[DocumentRecord::class.java] = { R.layout.item_recent_doc }
        @Suppress("UNCHECKED_CAST")
        binder.onPayload(docListBinder(fragment, 0) as BindingViewHolder.(List<Any>) -> Unit)
        // Rows are bound by DocListUpdater kind 0.
        binder.onBind(DocListUpdater(fragment, 0) as BindingViewHolder.() -> Unit)
    }
    2 -> fun(holder: BindingViewHolder, index: Int) {
        val bean = holder.getModel<DocumentRecord>()
        val viewModel = fragment.docViewModel
        // While the view model reports loading, a click toggles the record in the selection
        // instead of opening it; the same set is posted back so observers refresh.
        if (viewModel.isLoading()) {
            val selectedFiles = viewModel.selectedFiles
            if (selectedFiles.contains(bean)) selectedFiles.remove(bean) else selectedFiles.add(bean)
            viewModel.selectedFilesLiveData.postValue(selectedFiles)
        } else {
            // Opening runs in the view lifecycle scope, so it is cancelled together with the
            // fragment's view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.openFileFlow(bean)
            }
        }
    }
    else -> fun(holder: BindingViewHolder, index: Int) {
        val bean = holder.getModel<DocumentRecord>()
        val args = Bundle()
        args.putString("path", bean.file.path)
        val menu = DocMenuFragment()
        menu.arguments = args
        DialogUtils.setBottomStyle(menu)
        DialogUtils.showSafely(menu, fragment.childFragmentManager)
    }
}
