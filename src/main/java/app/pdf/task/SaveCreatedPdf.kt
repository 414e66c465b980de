package app.pdf.task

import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity
import util.AppUtils

suspend fun saveCreatedPdf(activity: PdfCreationActivity) {
    activity.pdfCreationViewModel.exportToPdf()
    LoadingDialog.dismissLater()
    val pdf = PdfCreationActivity.waitForProcessing(activity) ?: return
    AppUtils.shareFilePath(activity, pdf)
}
