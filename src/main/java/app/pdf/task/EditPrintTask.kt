/*
 * Sends the editor's file to the Android print service. A non-PDF file is first converted through
 * the same server task and cache download used for opening. run() gates on the print flow and
 * shows the progress dialog while converting. It dismisses the dialog before printing and hands
 * the resulting local path to PdfPrintAdapter.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.print.PrintManager
import app.config.DisplayConfig
import app.dialog.ProgressDialogHelper
import app.filetypes.FileTypes
import app.files.FileExporter
import app.files.MediaFiles
import app.pdf.files.FileActions
import app.pdf.files.OcrResultCallback
import app.pdf.preview.PdfPrintAdapter
import app.server.TaskClient
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.EditActivity
import com.priratra.globallibs.business.AccountFlowHandler
import kotlin.coroutines.suspendCoroutine

/** Started as a coroutine block from EditActivity (new EditPrintTask(activity, null)). */
class EditPrintTask @JvmOverloads constructor(private val activity: EditActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        with(activity) {
    val allowed = FileActions.runFuncFlow(
        supportFragmentManager,
        DisplayConfig.printFlow
    )
    // A false result from the print flow ends the task before any progress dialog appears.
    if (!allowed) return
    // 显示进度条
    ProgressDialogHelper.show(this)

    var filePath = fileSavePath
    val fileInfo = MediaFiles.fileInfoOf(filePath)
    if (!FileTypes.pdfExts.contains(fileInfo.fileExt)) {
        val url = MediaFiles.fetchUri(fileInfo.fileUri) ?: return
        // The request names the source extension and the target pdf. The coroutine resumes with
        // whatever location is passed through OcrResultCallback.
        filePath = suspendCoroutine<String> { cont ->
            val params: MutableMap<String, Any> =
                HashMap<String, Any>()
            params.put("url", url)
            params.put("from", fileInfo.fileExt)
            params.put("to", "pdf")
            TaskClient.getInstance().requestTask(
                "oo_doc2pdf",
                params,
                AccountFlowHandler(3, OcrResultCallback(cont, 0))
            )
        }
        filePath = MediaFiles.downloadToCache(filePath, fileInfo.fileName)
    }
    // Dismissed before printing, so any print failure below is reported with the dialog already
    // gone.
    ProgressDialogHelper.dismissProgress()
    // Any exception from obtaining the print service or starting the job lands in the catch, which
    // shows a toast and logs the stack trace.
    try {
        val printManager =
            this.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // filePath here is either the original file with a PDF extension or the cached converted
        // download. The job name "Print" and null attributes leave the rest to the system.
        printManager.print("Print", PdfPrintAdapter(this, filePath), null)
    } catch (e: Exception) {
        // 处理打印错误
        FileExporter.exporter.showToast(R.string.label_file_permission_failed)
        e.printStackTrace()
    }
}
    }
}
