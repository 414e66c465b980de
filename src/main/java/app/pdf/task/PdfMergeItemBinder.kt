package app.pdf.task

import app.adapter.BindingViewHolder
import com.velritec.pdf.data.bean.PdfMergeItem
import com.velritec.pdf.databinding.ItemPdfMergeBinding

fun PdfMergeItemBinder1(holder: BindingViewHolder) {
    val binding = holder.getBinding<ItemPdfMergeBinding>()
    // Each merge row shows only the file name of its item.
    binding.label.text = holder.getModel<PdfMergeItem>().fileInfo.fileName

}
