package pdftask

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dialog.ProgressDialogHelper
import app.files.MediaFiles
import app.pdf.events.LocalFileViewModel
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.velritec.pdf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Tools tab, "PDF page extraction": every page of the picked PDF is drawn as a picture (150 dpi,
 * JPEG), and the pictures become a new entry of the document list, named after the PDF.
 */
class PdfExtractTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ProgressDialogHelper.show(activity)
        try {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    PDFBoxResourceLoader.init(activity.applicationContext)
                    val pages = ArrayList<File>()
                    PDDocument.load(File(MediaFiles.resolveUriToPath(uri))).use { doc ->
                        val renderer = PDFRenderer(doc)
                        for (i in 0 until doc.numberOfPages) {
                            val bitmap = renderer.renderImageWithDPI(i, 150f)
                            pages.add(MediaFiles.saveBitmapJpeg(bitmap) ?: throw IllegalStateException("page $i"))
                            bitmap.recycle()
                        }
                    }
                    if (pages.isEmpty()) throw IllegalStateException("no pages")
                    val base = (MediaFiles.getDisplayName(uri) ?: "document").substringBeforeLast('.')
                    val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
                    MediaFiles.exportFiles(AppUtils.sanitizeFileName("$base-pages-$time"), pages.map { Uri.fromFile(it) })
                    pages.forEach { it.delete() }
                    true
                }.getOrDefault(false)
            }
            if (ok) {
                ViewModelProvider(activity).get(LocalFileViewModel::class.java).loadFiles()
            }
            Toast.makeText(activity, if (ok) R.string.msg_file_processing_successful else R.string.lb_processing_failed, Toast.LENGTH_SHORT).show()
        } finally {
            ProgressDialogHelper.dismissProgress()
        }
    }
}
