/*
 * Imports the selected files as the given document type while a progress dialog is shown, then
 * reloads the document list, closes the dialog and shows a toast. The class is itself a suspend
 * block that takes a CoroutineScope, so it can be passed to launch; invoke ignores the scope and
 * calls run.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.files.FileExporter
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Started as a coroutine block (launch(block = BatchImportJob(...))) or through run(). */
class BatchImportJob @JvmOverloads constructor(private val activity: MainActivity, private val selectedFiles: ArrayList<FileInfo>, private val targetType: DocumentRecord, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

    ProgressDialogHelper.show(activity)

    // The import runs on the IO dispatcher. withContext then returns to the caller's dispatcher
    // before the view model and dialog are used.
    withContext(Dispatchers.IO) {
        importBatch(selectedFiles, targetType)
    }
    // The reload runs only after the IO block has returned, so it comes after the import has
    // finished.
    activity.docViewModel.loadFiles()
    ProgressDialogHelper.dismissProgress()
    FileExporter.exporter.showToast(
        com.velritec.pdf.R.string.toast_file_list_imported
    )
}
}
