package app.picturelist

import app.activity.AppActivity
import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import com.velritec.pdf.ui.fragment.HomeFragment
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import app.contracts.ValueTransformer
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class HomeFilePickTask(private val fragment: HomeFragment, continuation: Continuation<*>?, private val requestType: Int) : ValueTransformer {
    /** MenuItemBinder runs the block through this, with the continuation of its flow. */
    @Suppress("UNCHECKED_CAST")
    override fun transform(param: Any?): Any? {
        val block: suspend () -> Unit = { HomeFilePickTask(requestType, fragment) }
        return block.startCoroutineUninterceptedOrReturn(param as Continuation<Unit>)
    }
}

suspend fun HomeFilePickTask(requestType: Int, fragment: HomeFragment) {
    val activity = fragment.requireActivity() as AppActivity
    // Picker mode 1 is used when a document tree is available, otherwise mode 2.
    val pickMode = if (FilePickerDialog.canUseDocumentTree()) {
        1
    } else {
        2
    }
    // File type filter passed to the picker for each request type
    val fileTypes = when (requestType) {
        // Request types 0 to 2 share one filter. Any type above 3 gets the last filter and is
        // handled by handleViewUri below.
        0,
        1,
        2 -> intArrayOf(4)
        3 -> intArrayOf(1)
        else -> intArrayOf(2)
    }
    // Suspends until CompleterCallback resumes the continuation with the picked list.
    val pickedFiles = suspendCoroutine<List<FileInfo>> { cont ->
        FilePickerDialog.requestPicker(
            pickMode,
            1,
            CompleterCallback(
                cont,
                2
            ),
            activity,
            fileTypes
        )
    }

    // Only the first pick is used; an empty list ends the task quietly.
    val firstFile = pickedFiles.firstOrNull()
    if (firstFile != null) {
        val fileUri = firstFile.fileUri
        fragment.toolSelectListener?.let { listener ->
            when (requestType) {
                0 -> listener.importImageUri(fileUri)
                1 -> listener.importFileUri(fileUri)
                2 -> listener.importUriAsDocument(fileUri)
                3 -> listener.importPdfUri(fileUri)
                else -> listener.handleViewUri(fileUri)
            }
        }
    }
}
