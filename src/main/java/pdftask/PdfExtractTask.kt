package pdftask

import android.net.Uri
import app.files.MediaFiles
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Tools tab, PowerPoint to PDF: its picker offers decks (type code 3, the PowerPoint of the document
 * import's tabs). The backend turns the picked deck into a PDF, stored as a new entry of the document
 * list named after the deck, which then opens, as the Word (CreateTempFileJob), Excel (SaveMergedCopy)
 * and picture (SaveScanCopy) tiles do.
 */
class PdfExtractTask @JvmOverloads constructor(
    private val activity: MainActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val base = (MediaFiles.getDisplayName(uri) ?: "document").substringBeforeLast('.')
        val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
        FileActions.convertUri(activity, uri, AppUtils.sanitizeFileName("$base-$time"))
        activity.routeToDocument(false)
    }
}
