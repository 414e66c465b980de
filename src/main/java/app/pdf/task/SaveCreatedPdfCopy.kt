/*
 * Regenerates the PDF on the IO dispatcher, then dismisses the loading dialog, waits for
 * processing and exports the resulting file by its file URI.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity
import util.AppUtils

/** Started as a coroutine block (launch(block = SaveCreatedPdfCopy(...))) or through run(). */
class SaveCreatedPdfCopy @JvmOverloads constructor(private val activity: PdfCreationActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    // withContext suspends until exportToPdf returns, so the dialog is dismissed and the wait
    // begins only afterward.
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { activity.pdfCreationViewModel.exportToPdf() }
    LoadingDialog.dismissLater()
    val pdf = activity.waitForProcessing() as java.io.File? ?: return
    activity.exportPdf(android.net.Uri.fromFile(pdf))
}
}
