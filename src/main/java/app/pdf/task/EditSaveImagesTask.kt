/*
 * Saves the editor's file as JPEG images in the public Pictures directory. After the open flow
 * allows it and the progress dialog shows, run() suspends on a PayTypeFragment whose callback
 * supplies a dpi. It submits a conversion of the file's URL at that dpi and downloads each
 * returned URL in turn, each download suspending until ApiClient resumes it. Finally it dismisses
 * the dialog and shows a confirmation.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.os.Environment
import app.config.DisplayConfig
import app.dialog.PayTypeFragment
import app.dialog.ProgressDialogHelper
import app.files.CompleterCallback
import app.files.DialogUtils
import app.files.FileExporter
import app.files.MediaFiles
import app.media.files.FileInfoFactory
import app.net.ApiClient
import app.pdf.files.FileActions
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.EditActivity
import util.UrlDownloader
import java.io.File
import kotlin.coroutines.suspendCoroutine

/**
 * 保存图片到相册
 */
/** Started as a coroutine block from EditActivity (new EditSaveImagesTask(activity, null)). */
class EditSaveImagesTask @JvmOverloads constructor(private val activity: EditActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        with(activity) {
    val allowed = FileActions.runFuncFlow(
        supportFragmentManager,
        DisplayConfig.openFlow
    )
    if (!allowed) return
    // 显示进度条
    ProgressDialogHelper.show(this)

    val filePath = fileSavePath
    val fileInfo = MediaFiles.fileInfoOf(filePath)
    // The dialog's pendingRequest resumes cont with the Int used as dpi, and the task waits here
    // until then.
    val dpi = suspendCoroutine<Int> { cont ->
        val dialog = PayTypeFragment()
        dialog.pendingRequest = CompleterCallback(cont, 0)
        DialogUtils.showSafely(dialog, supportFragmentManager)
    }

    val url = MediaFiles.fetchUri(fileInfo.fileUri) ?: return
    // pathList holds one download URL per output image. An empty list skips the loop and goes
    // straight to the confirmation.
    val pathList = FileActions.submitConvert(url, fileInfo.fileExt, dpi)

    // Example: for three results from a file named report, the files are report_1.jpg to
    // report_3.jpg, while a single result gives report.jpg.
    for ((index, downUrl) in pathList.withIndex()) {
        // Every image goes to the public Pictures directory, named from the source file (numbered
        // when there are several) with a jpg extension.
        val destPath = String.format("%s%s.%s",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/",
            if (pathList.size == 1) fileInfo.fileName else fileInfo.fileName + "_" + (index + 1),
            "jpg"
        )
        // Downloads run sequentially: the next one starts only after this one resumes the
        // coroutine.
        suspendCoroutine<Any?> { cont ->
            UrlDownloader.downloadFile(
                ApiClient(5, cont, destPath),
                File(destPath),
                downUrl
            )
        }
    }
    ProgressDialogHelper.dismissProgress()
    FileExporter.confirm(supportFragmentManager, getString(R.string.hint_file_save_file), false)
}
    }
}
