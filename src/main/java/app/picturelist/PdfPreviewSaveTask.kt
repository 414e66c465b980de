package app.picturelist

import com.velritec.pdf.ui.fragment.PdfPreviewFragment

suspend fun PdfPreviewSaveTask(fragment: PdfPreviewFragment) {
    // Export is left entirely to the view model.
    fragment.pdfCreationViewModel.exportToPdf()
}
