/*
 * Runs the preview fragment's PDF export. The class wraps this suspend call in the suspend
 * (CoroutineScope) -> Unit block shape.
 */
package app.picturelist

import com.velritec.pdf.ui.fragment.PdfPreviewFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PdfPreviewSaveTask(private val fragment: PdfPreviewFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PdfPreviewSaveTask(fragment)
}

suspend fun PdfPreviewSaveTask(fragment: PdfPreviewFragment) {
    fragment.pdfCreationViewModel.exportToPdf()
}
