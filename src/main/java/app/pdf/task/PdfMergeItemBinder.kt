package app.pdf.task

import app.dialog.ProgressDialogHelper
import com.drake.brv.BindingAdapter
import com.velritec.pdf.data.bean.PdfMergeItem
import com.velritec.pdf.databinding.ItemPdfMergeBinding

fun PdfMergeItemBinder1(holder: BindingAdapter.BindingViewHolder) {
    val binding = holder.viewBinding as? ItemPdfMergeBinding
        ?: ItemPdfMergeBinding.bind(holder.itemView).also { holder.viewBinding = it }
    // Each merge row shows only the file name of its item.
    binding.name.text = holder.getModel<PdfMergeItem>().fileInfo.fileName

}

/**
 * Completion handlers of the jobs that show the shared progress dialog (editor convert, save as
 * images, print; batch import): whatever way the job ends, the dialog goes.
 */
object PdfMergeItemBinder {
    @JvmField
    val errorHandler0: (Throwable?) -> Unit = { ProgressDialogHelper.dismissProgress() }

    @JvmField
    val errorHandler1: (Throwable?) -> Unit = { ProgressDialogHelper.dismissProgress() }

    @JvmField
    val errorHandler2: (Throwable?) -> Unit = { ProgressDialogHelper.dismissProgress() }

    @JvmField
    val errorHandler3: (Throwable?) -> Unit = { ProgressDialogHelper.dismissProgress() }
}
