/*
 * Asks the user to pick one file, exports it as a document under the file's own name, reloads the
 * list and opens the new document. The picker's callback API is wrapped in suspendCoroutine, so
 * the job waits until CompleterCallback resumes it.
 */
package app.pdf.task

import app.files.CompleterCallback
import app.files.MediaFiles
import app.dialogs.FilePickerDialog
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PickFileJob @JvmOverloads constructor(private val activity: MainActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    // Only this one type code is passed to the picker.
    val mTypes = intArrayOf(4)

        val files =
            suspendCoroutine<MutableList<FileInfo?>> { cancellableContinuation ->
                FilePickerDialog.requestPicker(
                    if (FilePickerDialog.canUseDocumentTree()) 1 else 2,
                    1,
                    CompleterCallback(cancellableContinuation, 2), activity, mTypes
                )
            }

    // An empty result, or a null first entry, ends the job before anything is exported.
    var f = files.firstOrNull() ?: return

    val name = f.fileName
    // exportFiles returns the document that is opened below. The list is reloaded between the
    // export and the open.
    val doc = MediaFiles.exportFiles(name, listOf(f.fileUri))
    activity.docViewModel.loadFiles()

    activity.openDocument(doc)
}
}
