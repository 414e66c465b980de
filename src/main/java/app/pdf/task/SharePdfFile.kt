package app.pdf.task

import android.net.Uri
import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity

suspend fun sharePdfFile(activity: PdfCreationActivity) {
    LoadingDialog.dismissLater()
    val pdf = PdfCreationActivity.waitForProcessing(activity) ?: return
    PdfCreationActivity.exportPdf(activity, Uri.fromFile(pdf))
}
