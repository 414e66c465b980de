/*
 * Converts a text document behind a uri to PDF as a new document, then reloads the document list
 * through the activity's LocalFileViewModel. The name is the filename_pdf string followed by a
 * yyyy-MM-dd-HH-mm-ss time, sanitized.
 */
package app.pdf.task

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.pdf.events.LocalFileViewModel
import app.pdf.files.FileActions
import app.res.StringResources
import com.velritec.pdf.R
import kotlinx.coroutines.CoroutineScope
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/** Document menu, convert for a text file: converts it to PDF as a new document and reloads the list. */
class ShowTextRunnable @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
        // The time is appended straight after the string resource, with no separator in between.
        val fileName = AppUtils.sanitizeFileName(StringResources.getString(R.string.filename_pdf) + time)
        FileActions.convertUri(activity, uri, fileName)
        ViewModelProvider(activity).get(LocalFileViewModel::class.java).loadFiles()
    }
}
