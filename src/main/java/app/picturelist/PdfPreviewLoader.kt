/*
 * Opens the exported PDF for preview. The output file is copied into a document on the IO
 * dispatcher and given to the adapter, and then the list replaces the message view. Any IO failure
 * is printed and recorded as export status 3.
 */
package app.picturelist

import android.view.View
import app.files.copyFileCoroutine
import com.velritec.pdf.ui.fragment.PdfPreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PdfPreviewLoader(private val fragment: PdfPreviewFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // With no output file there is nothing to show, and the export status is left unchanged.
        val outputFile = fragment.pdfCreationViewModel.outputFile ?: return
        try {
            val pdfDocumentForAdoptionScope = withContext(Dispatchers.IO) {
                copyFileCoroutine(outputFile, "", 0, fragment.childFragmentManager)
            }
            fragment.adapter.setDocument(pdfDocumentForAdoptionScope)
            val fragmentPdfPreviewBinding = fragment.binding!!
            fragmentPdfPreviewBinding.recycler.visibility = View.VISIBLE
            fragmentPdfPreviewBinding.msg.visibility = View.GONE
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            fragment.pdfCreationViewModel.exportStatus.value = 3
        } catch (e: IOException) {
            e.printStackTrace()
            fragment.pdfCreationViewModel.exportStatus.value = 3
        }
    }
}
