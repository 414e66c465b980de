package task

import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import app.files.MediaFiles
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * A picked or shared picture starts the PDF creation wizard with that picture. The Home and Tools
 * pickers that call this offer PDFs (type code 4): a PDF starts the wizard with its pages drawn as
 * pictures.
 */
class ImportImage(private val activity: MainActivity, private val uri: Uri) {
    suspend fun run() {
        if (!"pdf".equals(MediaFiles.getExtension(uri), true)) {
            activity.openPdfCreation(listOf(uri))
            return
        }
        val pages = withContext(Dispatchers.IO) {
            runCatching {
                PDFBoxResourceLoader.init(activity.applicationContext)
                PDDocument.load(File(MediaFiles.resolveUriToPath(uri))).use { doc ->
                    activity.pageImages(doc, Bitmap.CompressFormat.JPEG).map { Uri.fromFile(it) }
                }
            }.getOrNull()
        }
        if (pages.isNullOrEmpty()) {
            Toast.makeText(activity, R.string.lb_processing_failed, Toast.LENGTH_SHORT).show()
        } else {
            activity.openPdfCreation(pages)
        }
    }
}
