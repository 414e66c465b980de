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
    val pdf = PdfCreationActivity.waitForProcessing(activity) ?: return
    PdfCreationActivity.exportPdf(activity, Uri.fromFile(pdf))
}
