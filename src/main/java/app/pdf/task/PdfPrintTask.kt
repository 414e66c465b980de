/*
 * Starts a system print job for a PDF. The uri is resolved to a file path, and a PdfPrintAdapter
 * for that path goes to PrintManager with the file's name as the job name and no preset print
 * attributes.
 */
package app.pdf.task

import android.content.Context
import android.net.Uri
import android.print.PrintManager
import androidx.fragment.app.FragmentActivity
import app.files.MediaFiles
import app.pdf.preview.PdfPrintAdapter
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** PDF tools sheet, "print": prints the document through Android's print service. */
class PdfPrintTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val path = MediaFiles.resolveUriToPath(uri)
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(File(path).name, PdfPrintAdapter(activity, path), null)
    }
}
