package app.pdf.task

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** PDF tools sheet, "rotate": turns every page a quarter turn clockwise into a new document. */
class PdfRotateTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        editPdfAsNewDocument(activity, uri, "rotate") { doc ->
            for (page in doc.pages) {
                page.rotation = (page.rotation + 90) % 360
            }
        }
    }
}
