package app.picturelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.documents.DocumentRecord
import com.velritec.pdf.databinding.ItemDocBinding
import app.databinding.LinearPanelsBinding
import app.filetypes.FileTypes
import app.media.files.FileInfoFactory
import app.ui.MultiHandler
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import util.DateUtils

/**
 * Callback whose value depends on kind. Kind 0 binds one row from a BindingViewHolder. Kind 1
 * takes the full List<DocumentRecord>. Kind 2 and any other kind refresh the RecyclerView in the
 * fragment binding's primary slot.
 */
class DocListUpdater(val fragment: DocListFragment, val kind: Int) :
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
                // The row binding is created once per holder and cached on it, so later binds of a
                // recycled view reuse it instead of calling bind again.
                val itemBinding = holder.viewBinding as ItemDocBinding?
                    ?: run {
                        val bind = ItemDocBinding.bind(holder.itemView)
                        holder.viewBinding = bind
                        bind
                    }
                val item = holder.getModel<DocumentRecord>()
                val binding = itemBinding
                val aViewModel = fragment.docViewModel
                // The row's selected state follows whether the record is in the view model's
                // selectedFiles.
                val isSelected = aViewModel.selectedFiles.contains(item)
                binding.root.isSelected = isSelected
                val viewModel = fragment.docViewModel
                if (viewModel.isLoading()) {
                    binding.menu.visibility = View.GONE
                    binding.select.visibility = View.VISIBLE
                } else {
                    binding.menu.visibility = View.VISIBLE
                    binding.select.visibility = View.GONE
                }
                val ext = item.extension
                // Extension lists are checked in this order, so an extension in more than one list
                // takes the first match. Unmatched extensions get the same icon as Word.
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
                // Size is the sum over results, falling back to origins only when results is
                // empty. For example, results of 1200 and 800 bytes give 2000 even if origins are
                // larger. Both lists empty give 0.
                var totalSFileSize = item.results.ifEmpty { item.origins }
                for (fileInfo in totalSFileSize) {
                    totalFileSize += fileInfo.fileSize
                }
                val subtitle = FileInfoFactory.formatFileSize(totalFileSize)
                binding.size.text = subtitle
            }

            1 -> {
                var v = value as List<DocumentRecord>

                val multiHandler = (fragment.binding as? MultiHandler)!!
                (multiHandler.quaternary as SwipeRefreshLayout).isRefreshing = false

                val type = fragment.position
                // Position 0, or any position outside 1..6, shows the unfiltered list. Positions
                // 1..6 each keep one file family.
                if (type in 1..6) {
                    when (type) {
                        1 -> {
                            v = v.filter { it.extension in wordExts }
                        }

                        2 -> {
                            v = v.filter { it.extension in excelExts }
                        }

                        3 -> {
                            v = v.filter { it.extension in pptExts }
                        }

                        4 -> {
                            v = v.filter { it.extension in pdfExts }
                        }

                        5 -> {
                            v = v.filter { it.extension in textExts }
                        }

                        6 -> {
                            v = v.filter { it.extension in imageExts }
                        }
                    }
                }

                val adapter = (multiHandler.primary as RecyclerView).bindingAdapter
                adapter.models = v
                // The empty panel is shown only when nothing survives the filter.
                if (v.isEmpty())
                    (multiHandler.tertiary as LinearPanelsBinding).root.visibility = View.VISIBLE
                else
                    (multiHandler.tertiary as LinearPanelsBinding).root.visibility = View.GONE
            }

            2 -> {
                val multiHandler = (fragment.binding as? MultiHandler)!!
                val adapter = (multiHandler.primary as RecyclerView).bindingAdapter
                // Passing a non-null payload rebinds rows partially. The range runs from the top
                // over docViewModel.files.size rows.
                adapter.notifyItemRangeChanged(
                    0,
                    fragment.docViewModel.files.size,
                    0
                )
            }

            else -> {
                val multiHandler = (fragment.binding as? MultiHandler)!!
                val adapter = (multiHandler.primary as RecyclerView).bindingAdapter
                // Fallback for any kind other than 0, 1 or 2: every row is rebound.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
