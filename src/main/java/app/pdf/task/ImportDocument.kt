/*
 * Lets the user pick a file through the picker dialog and suspends until a callback returns the
 * selection. It then exports the first file, reloads the document list and routes the main
 * activity to its document view. An empty selection ends the task.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import app.files.MediaFiles
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine

/** Started as a coroutine block (launch(block = ImportDocument(...))) or through run(). */
class ImportDocument @JvmOverloads constructor(private val activity: MainActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    val pickTypes = intArrayOf(1, 2, 3, 4)
    // suspendCoroutine resumes only when CompleterCallback completes cont, so if the callback
    // never fires this task stays suspended.
    val fileList = suspendCoroutine<List<FileInfo>> { cont ->
        val usePicker = !FilePickerDialog.canUseDocumentTree()
        FilePickerDialog.requestPicker(
            if (usePicker) 2 else 1,
            1, CompleterCallback(cont, 2), activity, pickTypes
        )
    }
    val selected = fileList.firstOrNull() ?: return
    MediaFiles.exportFiles(
        selected.fileName, listOf(selected.fileUri)
    )
    activity.docViewModel.loadFiles().firstOrNull()
    activity.routeToDocument(false)
}
}
