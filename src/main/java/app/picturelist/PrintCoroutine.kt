/*
 * Renders the OCR view model's pictures into one file, using each result Uri when present, and
 * sends its path to the Android print service through PdfPrintAdapter. PrintCoroutine runs this as
 * a suspend lambda on the fragment.
 */
package app.picturelist

import android.content.Context
import android.print.PrintManager
import app.dialog.ProgressDialogHelper
import app.files.FileExporter
import app.files.PageLayoutRenderer
import app.pdf.preview.PdfPrintAdapter
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PrintCoroutine(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.printCoroutine()
}

private suspend fun PictureListFragmentV2.printCoroutine() {
    ProgressDialogHelper.show(requireActivity())
    val uris = ocrViewModel.pictures.map {
        (it as PictureBean).resultUri ?: it.uri
    }
    val graphic = ArrayList(uris).let {
        PageLayoutRenderer(it)
    }.renderOutputFile() ?: return
    val path = graphic.path
    try {
        // A missing context or print service skips printing without notice; any exception thrown
        // here shows the error toast and is logged.
        val printManager = context?.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        printManager?.print("Print", PdfPrintAdapter(this@printCoroutine, path), null)
    } catch (e: Exception) {
        FileExporter.notifier.showToast(R.string.e18)
        e.printStackTrace()
    }
}
