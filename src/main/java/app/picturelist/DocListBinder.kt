package app.picturelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBuilder
import app.adapter.BindingViewHolder
import app.dialog.DocMenuFragment
import app.documents.DocumentRecord
import app.files.setBottomStyle
import app.files.showSafely
import com.velritec.pdf.R
import com.velritec.pdf.databinding.ItemDocBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun docListBinder(fragment: DocListFragment, kind: Int): Function2<*, *, Unit> = when (kind) {
    0 -> fun(view: BindingViewHolder, list: MutableList<Any>) {
        // Runs only for partial updates; an empty payload list leaves the row untouched.
        if (list.isNotEmpty()) {
            // 绑定对象通过反射创建并缓存在ViewHolder中
            (view.binding as ItemDocBinding?
                ?: (ItemDocBinding::class.java.getMethod("a", View::class.java)
                    .invoke(null, view.itemView) as ItemDocBinding).also { view.binding = it }).apply {
                // Row highlight mirrors whether the item is in selectedFiles.
                root.isSelected = fragment.docViewModel.selectedFiles.contains(view.item<DocumentRecord>())
            }
        }
    }
    1 -> fun(binder: AdapterBuilder, recyclerView: RecyclerView) {
        binder.item<DocumentRecord>(layout = R.layout.file_list_item1)
        // Kind 0 handles payload rebinds; the cast is unchecked and relies on its parameter types.
        binder.setPayloadBinder(docListBinder(fragment, 0) as BindingViewHolder.(MutableList<Any>) -> Unit)
        binder.setUpdater(fragment.updater())
    }
    2 -> fun(holder: BindingViewHolder, index: Int) {
        val bean = holder.item<DocumentRecord>()
        val viewModel = fragment.docViewModel
        // In this mode a tap toggles membership instead of opening the file.
        if (viewModel.isLoading()) {
            val selectedFiles = viewModel.selectedFiles
            if (selectedFiles.contains(bean)) selectedFiles.remove(bean) else selectedFiles.add(bean)
            // The same set instance is republished after the change.
            viewModel.selectedFilesLiveData.k(selectedFiles)
        } else {
            // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch p@{
                // Only the first emission is used; null means nothing to open.
                val pomade = _pomadeFlow(bean).first() ?: return@p
                fragment.navController.navigate(
                    R.id.action_documents_to_file_viewer,
                    FileViewerFragment.params(pomade)
                )
            }
        }
    }
    else -> fun(holder: BindingViewHolder, index: Int) {
        // Opens the item menu, passing the file path under the "path" key.
        val bean = holder.item<DocumentRecord>()
        val args = Bundle()
        args.putString("path", bean.file.path)
        val menu = DocMenuFragment()
        menu.arguments = args
        menu.setBottomStyle().showSafely(fragment.childFragmentManager)
    }
}
