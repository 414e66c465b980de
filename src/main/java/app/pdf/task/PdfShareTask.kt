package app.pdf.task

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.files.MediaFiles
import kotlinx.coroutines.CoroutineScope
import util.AppUtils
import kotlin.coroutines.Continuation

/** PDF tools sheet, "share": hands the document to the system share sheet. */
class PdfShareTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.shareFileUri(activity, MediaFiles.toFileUri(uri))
    }
}
