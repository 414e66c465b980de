/*
 * Re-exports the PDF through the view model on the caller's dispatcher.
 */
package app.pdf.task

import com.velritec.pdf.ui.activity.PdfCreationActivity

suspend fun reloadPdfCreation(activity: PdfCreationActivity) {
    activity.pdfCreationViewModel.exportToPdf()
}
