package app.picturelist

import android.view.View
import app.documents.DocumentRecord
import com.velritec.pdf.databinding.ItemDocBinding
import app.filetypes.FileTypes
import app.media.files.FileInfoFactory
import com.velritec.pdf.ui.fragment.HomeFragment
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import util.DateUtils

/**
 * Kind 0 binds one row from a BindingViewHolder. Every other kind takes the record list for the
 * home screen.
 */
class HomeDocListUpdater(val fragment: HomeFragment, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val wordExts = FileTypes.wordExts
        val excelExts = FileTypes.excelExts
        val pptExts = FileTypes.pptExts
        val pdfExts = FileTypes.pdfExts
        val textExts = FileTypes.textExts
        val imageExts = FileTypes.imageExts
        when (kind) {
            0 -> {
                val holder = value as BindingViewHolder
                // The binding is cached on the holder after the first bind.
                val itemBinding = holder.viewBinding as ItemDocBinding?
                    ?: run {
                        val bind = ItemDocBinding.bind(holder.itemView)
                        holder.viewBinding = bind
                        bind
                    }
                val item = holder.getModel<DocumentRecord>()
                val binding = itemBinding
                val aViewModel = fragment.docViewModel
                // Unlike DocListUpdater, rows here carry no selection state.
                if (aViewModel.isLoading()) {
                    binding.menu.visibility = View.GONE
                    binding.select.visibility = View.VISIBLE
                } else {
                    binding.menu.visibility = View.VISIBLE
                    binding.select.visibility = View.GONE
                }
                val ext = item.extension
                // Same extension order and fallback icon as DocListUpdater; keep the two in step.
                val icon = when {
                    ext in wordExts -> 2131165461
                    ext in excelExts -> 2131165465
                    ext in pptExts -> 2131165458
                    ext in pdfExts -> 2131165462
                    ext in textExts -> 2131165459
                    ext in imageExts -> 2131165464
                    else -> 2131165461
                }
                binding.icon.setImageResource(icon)
                binding.name.text = item.fileName
                binding.date.text = DateUtils.formatDate(item.file.lastModified())
                var totalFileSize = 0L
                // Sums result sizes, or origin sizes when results is empty. Both lists empty show
                // 0.
                var totalSFileSize = item.results.ifEmpty { item.origins }
                for (fileInfo in totalSFileSize) {
                    totalFileSize += fileInfo.fileSize
                }
                val subtitle = FileInfoFactory.formatFileSize(totalFileSize)
                binding.size.text = subtitle
            }

            else -> {
                val value = value as List<DocumentRecord>
                // Home shows at most the first 10 records. For example, 25 records show 10 and 4
                // records show 4.
                val ret = value.take(10)
                val multiHandler = fragment.binding!!
                val adapter = multiHandler.toolList.bindingAdapter
                adapter.models = ret
                // The empty panel appears only when there are no records.
                if (ret.isEmpty())
                    multiHandler.panels.root.visibility = View.VISIBLE
                else
                    multiHandler.panels.root.visibility = View.GONE
            }
        }
    }
}
