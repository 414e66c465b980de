package task

import android.net.Uri
import app.pdf.task.importFilesJob
import com.velritec.pdf.ui.activity.MainActivity

/** Imports a picked or shared PDF into the document list, then shows it. */
class ImportPdf(private val activity: MainActivity, private val uri: Uri) {
    suspend fun run() {
        importFilesJob(documentName(activity, uri), uri, activity)
    }
}
