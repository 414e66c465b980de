/*
 * Dismisses the loading dialog and exports the view model's output file directly; a null
 * outputFile throws.
 */
package app.pdf.task

import android.net.Uri
import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity

suspend fun shareCreatedPdf(activity: PdfCreationActivity) {
    LoadingDialog.dismissLater()
    activity.exportPdf(Uri.fromFile(activity.pdfCreationViewModel.outputFile!!))
}
