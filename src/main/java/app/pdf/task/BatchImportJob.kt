package app.pdf.task

import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.files.FileExporter
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun batchImportJob(activity: MainActivity, selectedFiles: ArrayList<FileInfo>, targetType: DocumentRecord) {

    ProgressDialogHelper.show(activity)

    withContext(Dispatchers.IO) {
        importBatch(selectedFiles, targetType)
    }
    FileExporter.exporter.showToast(
        com.velritec.pdf.R.string.toast_file_list_imported
    )
}
