package app.pdf.task

import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import app.files.MediaFiles
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine

suspend fun importDocument(activity: MainActivity) {
    val pickTypes = intArrayOf(1, 2, 3, 4)
    val fileList = suspendCoroutine<List<FileInfo>> { cont ->
        val usePicker = !FilePickerDialog.canUseDocumentTree()
        FilePickerDialog.requestPicker(
            if (usePicker) 2 else 1,
            1, CompleterCallback(cont, 2), activity, pickTypes
        )
    }
    val selected = fileList.firstOrNull() ?: return
    MediaFiles.importFiles(
        selected.fileName, listOf(selected.fileUri)
    )
    activity.docViewModel.loadFiles().firstOrNull()
    activity.routeToDocument(false)
}
