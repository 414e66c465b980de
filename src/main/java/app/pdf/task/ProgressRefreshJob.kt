package app.pdf.task

import app.documents.DocumentRecord
import app.files.FileExporter
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity

suspend fun progressRefreshJob(activity: MainActivity, doc: DocumentRecord) {
    val fileManager = activity.supportFragmentManager
    val alertMessage = activity.getString(R.string.confirm_alert_message)
    FileExporter.showConfirmDialog(
        fileManager, alertMessage
    )

    val isUserFile = DocumentOperations.deleteFile(doc.file)
    if (isUserFile) {
        // 重新加载文件列表
        activity.docViewModel.loadFiles()
    }
}
