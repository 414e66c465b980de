package app.pdf.task

import android.net.Uri
import app.files.MediaFiles
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.velritec.pdf.ui.activity.PdfMergeActivity
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Appends the merge screen's documents, in list order, into one new PDF held by [holder] (the
 * caller closes it) and stores it as a new document named [fileName].
 */
suspend fun writeMergedPdf(holder: Ref.ObjectRef<PDDocument?>, activity: PdfMergeActivity, fileName: String) {
    val merged = PDDocument()
    holder.element = merged
    val merger = PDFMergerUtility()
    for (doc in activity.pdfDocuments) {
        merger.appendDocument(merged, doc)
    }
    val temp = File(activity.cacheDir, "merge_" + System.currentTimeMillis() + ".pdf")
    merged.save(temp)
    try {
        MediaFiles.exportFiles(fileName, listOf(Uri.fromFile(temp)))
    } finally {
        temp.delete()
    }
}
