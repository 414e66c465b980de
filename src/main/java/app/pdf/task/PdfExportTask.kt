/*
 * Holds two PDF tool flows. PdfExportTask copies the bytes behind a uri into the public Downloads
 * folder on the IO dispatcher, then toasts the outcome. editPdfAsNewDocument loads a PDF with
 * PDFBox, applies the caller's edit, saves it to a cache file and exports that as a new document.
 * It then reloads the document list, with a progress dialog up for the whole run.
 */
package app.pdf.task

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dialog.ProgressDialogHelper
import app.files.MediaFiles
import app.pdf.events.LocalFileViewModel
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.velritec.pdf.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

/** PDF tools sheet, "export": copies the document into the public Downloads folder. */
class PdfExportTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val name = MediaFiles.getDisplayName(uri) ?: "document.pdf"
        val saved = withContext(Dispatchers.IO) {
            // Any exception inside counts as a failure, because getOrDefault(false) turns it into
            // saved = false. So do the early false returns when the input stream, the MediaStore
            // row or its output stream cannot be had.
            runCatching {
                val resolver = activity.contentResolver
                val input = resolver.openInputStream(uri) ?: return@runCatching false
                input.use {
                    // From API 29, the copy goes into a new MediaStore.Downloads row with a
                    // relative path. Older versions write a real file in the public Downloads
                    // directory.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val values = ContentValues()
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                        val target = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                            ?: return@runCatching false
                        resolver.openOutputStream(target)?.use { out -> it.copyTo(out) } ?: return@runCatching false
                    } else {
                        @Suppress("DEPRECATION")
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        dir.mkdirs()
                        // For "scan.pdf", base is "scan" and ext ".pdf". If that file exists, the
                        // loop tries "scan (1).pdf", then "scan (2).pdf", until createNewFile
                        // succeeds. A name without a dot gives base = name and an empty ext.
                        val base = name.substringBeforeLast('.')
                        val ext = name.removePrefix(base)
                        var file = File(dir, name)
                        var n = 1
                        while (!file.createNewFile()) file = File(dir, "$base (${n++})$ext")
                        FileOutputStream(file).use { out -> it.copyTo(out) }
                    }
                }
                true
            }.getOrDefault(false)
        }
        Toast.makeText(activity, if (saved) R.string.success_file_saved else R.string.err_file_save_failed, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Shared by the PDF tools that write a new document: opens the PDF behind [uri], lets [edit] change
 * it, stores the result as a new document named after the source and [suffix], and reloads the
 * document list.
 */
internal suspend fun editPdfAsNewDocument(activity: FragmentActivity, uri: Uri, suffix: String, edit: (PDDocument) -> Unit) {
    ProgressDialogHelper.show(activity)
    // The dialog is dismissed in finally, so it also goes away on failure or cancellation.
    try {
        val ok = withContext(Dispatchers.IO) {
            runCatching {
                PDFBoxResourceLoader.init(activity.applicationContext)
                val temp = File(activity.cacheDir, "tool_" + System.currentTimeMillis() + ".pdf")
                // The edit runs on the IO dispatcher against the loaded document, and use closes
                // the document after it is saved to the temp file.
                PDDocument.load(File(MediaFiles.resolveUriToPath(uri))).use { doc ->
                    edit(doc)
                    doc.save(temp)
                }
                // The source name loses its extension and gets the suffix and time. For example,
                // "report.pdf" with suffix "rotate" becomes "report-rotate-" followed by the
                // yyyy-MM-dd-HH-mm-ss time, and the result is sanitized.
                val base = (MediaFiles.getDisplayName(uri) ?: "document").substringBeforeLast('.')
                val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
                MediaFiles.exportFiles(AppUtils.sanitizeFileName("$base-$suffix-$time"), listOf(Uri.fromFile(temp)))
                temp.delete()
                true
            }.getOrDefault(false)
        }
        if (ok) {
            // Reloading the activity's LocalFileViewModel lists the new document, and it is
            // skipped when any step failed.
            ViewModelProvider(activity).get(LocalFileViewModel::class.java).loadFiles()
        }
        Toast.makeText(activity, if (ok) R.string.msg_file_processing_successful else R.string.lb_processing_failed, Toast.LENGTH_SHORT).show()
    } finally {
        ProgressDialogHelper.dismissProgress()
    }
}
