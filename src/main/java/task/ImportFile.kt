package task

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.pdf.task.importFilesJob
import com.velritec.pdf.ui.activity.MainActivity
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Imports a picked or shared document into the document list, then shows it. */
class ImportFile(private val activity: MainActivity, private val uri: Uri) {
    suspend fun run() {
        importFilesJob(documentName(activity, uri), uri, activity)
    }
}

/**
 * The name a document imported from uri is stored under: its display name without extension,
 * or the import time when the provider gives none.
 */
internal fun documentName(context: Context, uri: Uri): String {
    var name: String? = null
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
    } else {
        name = uri.lastPathSegment
    }
    val base = name?.substringBeforeLast('.')?.ifEmpty { null }
        ?: SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
    return AppUtils.sanitizeFileName(base)
}
