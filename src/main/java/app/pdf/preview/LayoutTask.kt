/*
 * Lays out a PDF for printing. It reuses the PDDocument cached on the adapter, or loads the
 * adapter's file on the IO dispatcher and caches it there. It then reports a document-type
 * PrintDocumentInfo with the page count, and sends cancellation or any other failure to the
 * matching layout callback.
 */
package app.pdf.preview

import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Layout step of [PdfPrintAdapter]: loads the file once (off the main thread) and reports its page
 * count to the print framework.
 */
class LayoutTask @JvmOverloads constructor(
    private val adapter: PdfPrintAdapter,
    private val callback: PrintDocumentAdapter.LayoutResultCallback,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The file is loaded only while the adapter holds no document, so later layouts reuse
            // the same PDDocument.
            val document = adapter.document ?: withContext(Dispatchers.IO) { PDDocument.load(adapter.file) }
            adapter.document = document
            val info = PrintDocumentInfo.Builder(adapter.file.name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(document.numberOfPages)
                .build()
            callback.onLayoutFinished(info, true)
        } catch (e: CancellationException) {
            callback.onLayoutCancelled()
            // Rethrown after the framework is told, so the coroutine still ends as cancelled.
            throw e
        } catch (e: Exception) {
            callback.onLayoutFailed(e.message)
        }
    }
}
