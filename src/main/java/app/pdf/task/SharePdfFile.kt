/*
 * Dismisses the loading dialog, waits for processing and exports the resulting file; a null result
 * skips the export.
 */
package app.pdf.task

import android.net.Uri
import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity

suspend fun sharePdfFile(activity: PdfCreationActivity) {
    LoadingDialog.dismissLater()
    val pdf = activity.waitForProcessing() as java.io.File? ?: return
    activity.exportPdf(Uri.fromFile(pdf))
}
