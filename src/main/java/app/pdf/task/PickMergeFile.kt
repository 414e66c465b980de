package app.pdf.task

import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import com.velritec.pdf.ui.activity.PdfMergeActivity
import com.priratra.globallibs.file.FileInfo
import kotlin.coroutines.suspendCoroutine

suspend fun pickMergeFile(activity: PdfMergeActivity) {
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
