/*
 * Rebuilds the PDF on the IO dispatcher, waits for the processed file and passes its file URI to
 * export, stopping quietly if no file comes back.
 */
package app.pdf.task

import android.net.Uri
import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportPdfToUri(activity: PdfCreationActivity) {
    withContext(Dispatchers.IO) {
        activity.pdfCreationViewModel.exportToPdf()
    }
    LoadingDialog.dismissLater()
    val pdf = activity.waitForProcessing() as java.io.File? ?: return
    activity.exportPdf(Uri.fromFile(pdf))
}
