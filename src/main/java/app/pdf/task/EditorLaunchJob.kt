/*
 * Prepares a document for the edit screen. It sends the file's URL to a task server, downloads the
 * file the server returns, opens it locally and loads the resulting editor URL into the activity's
 * web view. Each callback API is wrapped in suspendCoroutine, so every step waits for the one
 * before it. A flag is written to the key-value store after the page is opened.
 */
package app.pdf.task

import app.dialog.ProgressDialogHelper
import app.storage.KeyValueStore
import app.files.JsonResultCallback
import app.files.MediaFiles
import app.files.ResultCallback
import app.pdf.files.FileActions
import app.media.files.FileInfoFactory
import app.filetypes.FileTypes
import util.UrlDownloader
import com.velritec.pdf.ui.activity.EditActivity
import com.priratra.globallibs.file.FileInfo
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine

suspend fun editorLaunchJob(activity: EditActivity) {

    // With no pdfUri, or with an extension found in neither editor list, the function returns
    // before the progress dialog is shown.
    val pdfUri = activity.pdfUri ?: return
    val fileExt = activity.fileExt

    // 根据文件扩展名确定target参数
    val target = when {
        // Both lists give the same empty target, so this check only decides whether the job goes
        // on.
        FileTypes.editorExts.contains(fileExt) -> ""
        FileTypes.altEditorExts.contains(fileExt) -> ""
        else -> return
    }

    // 显示处理提示
    ProgressDialogHelper.show(activity)

    val fileUrl = MediaFiles.fetchUri(pdfUri)

    val downloadedFilePath = suspendCoroutine<String?> { continuation ->
        val body = hashMapOf(
            "url" to fileUrl,
            "type" to target
        )
        app.server.TaskClient.getInstance().requestTask("", body, JsonResultCallback(continuation, 4))
    }
    val callback = activity.fileSavePath

    // A null server result ends the job by throwing CancellationException, which coroutines treat
    // as cancellation rather than as a failure.
    if (downloadedFilePath == null) {
        throw CancellationException()
    }

    // The job waits here until the download into the temp file reports back through
    // ResultCallback.
    suspendCoroutine<FileInfo?> { continuation ->
        val tempFile = FileInfoFactory.createTempFile("tmp")
        UrlDownloader.downloadFile(
            TempDownloadCallback(ResultCallback(continuation, callback), tempFile, callback),
            tempFile,
            downloadedFilePath
        )
    }

    // A second download, into the cache, gives the path used from here on. A null path ends the
    // job.
    val newPath = MediaFiles.downloadToCache(downloadedFilePath, null) ?: return

    // 获取 FileInfo 对象
    val info = MediaFiles.fileInfoOf(newPath)

    val editorPath = FileActions.openLocalFile(info)
    // A null editor path ends the job before editorUrl or the web view is changed.
    if (editorPath == null) return

    activity.editorUrl = editorPath


    activity.webView.open(activity.editorUrl
        , activity.fileName, activity.fileSavePath, activity.fileSize)

    // The flag is set only after the web view has been asked to open the page.
    val editor = KeyValueStore.editor()
    editor.putBoolean("", true)
    editor.commit()
}
