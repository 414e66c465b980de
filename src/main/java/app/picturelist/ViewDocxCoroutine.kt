/*
 * Opens the fragment's file read-only in an EditorView. It resolves uri with MediaFiles, asks
 * OfficeEditorMgr for a "view" URL and suspends until that request's listener answers, then opens
 * the result. ViewDocxCoroutine only forwards to viewDocx. The progress dialog is shown first and
 * is closed here only on the failure path.
 */
package app.picturelist

import logging.Logger2
import com.priratra.globallibs.business.OfficeEditorMgr
import com.priratra.globallibs.listener.IExecListener
import app.editor.EditorView
import app.files.MediaFiles
import app.dialog.ProgressDialogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ViewDocxCoroutine(private val fragment: FilePreviewFragment, private val editorView: EditorView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.viewDocx(editorView)
}

suspend fun FilePreviewFragment.viewDocx(editorView: EditorView) {
    // 显示进度条
    ProgressDialogHelper.show(requireActivity())
    // A null or empty URI result skips conversion. Without a path (that, or a failed conversion)
    // the progress dialog is closed and the editor is not opened.
    val str = MediaFiles.fetchUri(uri)
    val path = if (!str.isNullOrEmpty()) {
        // suspendCoroutine turns the listener into a return value: success resumes with its result
        // and failure resumes with null, so a failure and a null success both lead to the early
        // return below.
        suspendCoroutine<String?> { continuation ->
            // 首次使用时创建转换实例
            val editorMgr = OfficeEditorMgr.getInstance()
            Logger2.ensureStarted()
            editorMgr.getEditorUrl(str, "view", object : IExecListener<String> {
                override fun onSuccess(result: String?) = continuation.resume(result)
                override fun onFailure(reason: Any?) = continuation.resume(null)
            })
        }
    } else {
        null
    }
    if (path == null) {
        ProgressDialogHelper.dismissProgress()
        return
    }
    // The path is always opened under the name "view.docx" with mode 1, whatever the source
    // extension. The progress dialog is not dismissed on this path.
    editorView.open(path, "view.docx", null, 1)
}
