package com.velritec.pdf.data.model

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.files.MediaFiles
import app.pdf.events.PdfExportViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The one-screen PDF maker (PdfCreateActivityV2): its pages, the page layout and the image mode.
 * The PDF itself is made by the program's PdfExportViewModel, without a cover.
 */
class PdfCreateV2ViewModel : ViewModel() {
    private val export = PdfExportViewModel()
    /** The program's name for a new PDF: its default name and the date. */
    private val documentName = export.fileName

    /** The pages, in order. */
    val allState = MutableLiveData<List<Uri>>(emptyList())
    val layout = MutableLiveData(PdfLayout.A4)
    val layoutListVisible = MutableLiveData(false)
    val imageMode = MutableLiveData(ImageMode.Original)
    /** The PDF made for the preview button. */
    val previewPdf = MutableLiveData<File?>()

    fun add(uris: List<Uri>) {
        allState.value = allState.value!! + uris
    }

    /** Makes the PDF of the pages in the chosen layout; null when it fails or there are no pages. */
    suspend fun makePdf(): File? {
        export.exportStatus.value = 0
        export.coverType.value = 1
        // PdfExportViewModel's page styles: 1 each picture on its page, 2 centred with a margin,
        // 3 two above each other, 4 two side by side, 5 four a page
        export.layoutStyle.value = when (layout.value) {
            PdfLayout.Original -> 1
            PdfLayout.A4, PdfLayout.Left -> 2
            PdfLayout.Two_One -> 3
            PdfLayout.One_Two -> 4
            else -> 5
        }
        export.pendingImages.value = ArrayList(allState.value!!)
        export.fileName = "preview"
        withContext(Dispatchers.IO) { export.exportToPdf() }
        // the export posts its end state (2 saved, 3 failed) to the main thread
        while (export.exportStatus.value < 2) delay(20)
        return if (export.exportStatus.value == 2) export.outputFile else null
    }

    /** Makes the PDF and stores it among the documents. */
    suspend fun generate(): File? {
        val pdf = makePdf() ?: return null
        MediaFiles.exportFiles(documentName, listOf(Uri.fromFile(pdf)))
        return pdf
    }
}
