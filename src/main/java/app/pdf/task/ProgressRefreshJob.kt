/*
 * Shows a confirmation with a resource message, then deletes the document's file tree and reloads
 * the list if the deletion succeeds. It is launched as a coroutine block, and invoke forwards to
 * run.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.documents.DocumentRecord
import app.files.FileExporter
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity

/** Started as a coroutine block (launch(block = ProgressRefreshJob(...))) or through run(). */
class ProgressRefreshJob @JvmOverloads constructor(private val activity: MainActivity, private val doc: DocumentRecord, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    val fileManager = activity.supportFragmentManager
    val alertMessage = activity.getString(R.string.confirm_alert_message)
    FileExporter.confirm(
        fileManager, alertMessage
    )

    // deleteRecursively returns true only when every file and directory was removed. If only part
    // of the tree is deleted, the list is not reloaded.
    val isUserFile = doc.file.deleteRecursively()
    if (isUserFile) {
        // 重新加载文件列表
        activity.docViewModel.loadFiles()
    }
}
}
