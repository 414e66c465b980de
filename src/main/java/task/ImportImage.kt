package task

import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import app.files.MediaFiles
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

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
                    val renderer = PDFRenderer(doc)
                    (0 until doc.numberOfPages).map { i ->
                        val bitmap = renderer.renderImageWithDPI(i, 150f)
                        val picture = File(activity.cacheDir, "page_" + System.currentTimeMillis() + "_" + i + ".jpg")
                        FileOutputStream(picture).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                        bitmap.recycle()
                        Uri.fromFile(picture)
                    }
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
