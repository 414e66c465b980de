/*
 * Opens the editor's file in an external viewer, first converting it to PDF on the server when its
 * extension is not a PDF one. run() checks the open flow and shows the progress dialog. It then
 * suspends on a remote task until its callback resumes with a result path, downloads that result
 * into the cache, and hands a share URI to the viewer.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.config.DisplayConfig
import app.dialog.ProgressDialogHelper
import app.filetypes.FileTypes
import app.files.MediaFiles
import app.media.files.FileUtils
import app.pdf.files.FileActions
import app.pdf.files.OcrResultCallback
import app.server.TaskClient
import com.velritec.pdf.ui.activity.EditActivity
import com.priratra.globallibs.business.AccountFlowHandler
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * 非 PDF 文件先转换为 PDF，再打开
 */
/** Started as a coroutine block from EditActivity (new EditConvertTask(activity, null)). */
class EditConvertTask @JvmOverloads constructor(private val activity: EditActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        with(activity) {
    val allowed = FileActions.runFuncFlow(
        supportFragmentManager,
        DisplayConfig.openFlow
    )
    // When the flow returns false, the task stops before any progress dialog is shown.
    if (!allowed) return
    // 显示进度条
    ProgressDialogHelper.show(this)

    var filePath = fileSavePath
    val fileInfo = MediaFiles.fileInfoOf(filePath)
    if (!FileTypes.pdfExts.contains(fileInfo.fileExt)) {
        val url = MediaFiles.fetchUri(fileInfo.fileUri) ?: return
        // The coroutine suspends until the callback given to requestTask resumes cont. The value
        // it resumes with becomes filePath, which downloadToCache then treats as a remote
        // location.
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
        // Replaces the remote result with a cached local copy named after the source file.
        filePath = MediaFiles.downloadToCache(filePath, fileInfo.fileName)
    }

    val uri = FileUtils.getShareUri(File(filePath))
    FileActions.viewUris(this, uri)
}
    }
}
