/*
 * Asks the user for a file through the picker dialog and suspends until the callback resumes with
 * the selection. It then adds the first chosen file to the merge activity's list. An empty
 * selection ends the task with no change.
 */
package app.pdf.task

import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import com.velritec.pdf.ui.activity.PdfMergeActivity
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PickMergeFile @JvmOverloads constructor(private val activity: PdfMergeActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val pickTypes = intArrayOf(4)
    val fileList = suspendCoroutine<List<FileInfo>> { cont ->
        val usePicker = !FilePickerDialog.canUseDocumentTree()
        FilePickerDialog.requestPicker(
            if (usePicker) 2 else 1,
            1, CompleterCallback(cont, 2), activity, pickTypes
        )
    }
    val selected = fileList.firstOrNull() ?: return
    PdfMergeActivity.addFileItem(activity, selected)
}
}
