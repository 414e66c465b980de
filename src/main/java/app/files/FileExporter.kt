/*
 * Opens a PDF from a URI on the IO dispatcher, then either saves it through MediaFiles under a
 * timestamped name or writes it to a cache file and returns its file Uri. Any open or write
 * failure becomes a toast followed by a CancellationException, so callers see a cancelled
 * coroutine instead of an IOException. The companion keeps one current toast shared by every
 * instance, which lets each new message replace the last one. It also turns confirm and input
 * dialogs into suspend calls that resume from their callbacks.
 */
package app.files

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.data.ApiError
import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.messages.ErrorMessages
import app.res.StringResources
import app.dialogs.ConfirmDialogFragment
import app.dialogs.ConfirmDialogListener
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.velritec.pdf.R
import config.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FileExporter {


    /**
     * The progress dialog is shown before the URI is read and dismissed in finally. A
     * CancellationException thrown here, or by fetchResult when the title dialog returns null, is
     * not an IOException, so it skips the catch. It still reaches finally, which closes the
     * document and hides the progress dialog. No FragmentManager is passed, so fetchUri gets its
     * null default.
     */
    suspend fun saveDocument(activity: FragmentActivity, uri: Uri?): DocumentRecord {
        var destDocument: PDDocument? = null
        try {
            ProgressDialogHelper.show(activity)
            val doc = fetchUri(uri)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            val title = fetchResult(activity.supportFragmentManager, R.string.dialog_title_new_title)
            // The document gets the entered title.
            val info = destDocument.documentInformation
            info.subject = ""
            info.title = title
            destDocument.documentInformation = info
            // The pattern always yields a 19-character timestamp appended to the prefix.
            // sanitizeFileName is applied to the joined name.
            val defaultFileName = StringResources.getString(R.string.title_record_new)!! + SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
            ).format(Date())
            return MediaFiles.exportPdf(destDocument, AppUtils.sanitizeFileName(defaultFileName))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
            ProgressDialogHelper.dismissProgress()
        }
    }

    /**
     * 导出为文本文件
     */
    suspend fun exportText(activity: FragmentActivity, uri: Uri?): DocumentRecord {
        var destDocument: PDDocument? = null
        try {
            ProgressDialogHelper.show(activity)
            val doc = fetchUri(uri, activity.supportFragmentManager)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            // The copy is saved with every protection removed.
            destDocument.isAllSecurityToBeRemoved = true
            // The name starts with the file_txt_prefix string, but the document is still written
            // through MediaFiles.exportPdf, the same call saveDocument uses.
            val defaultFileName = StringResources.getString(R.string.file_txt_prefix)!! + SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
            ).format(Date())
            return MediaFiles.exportPdf(destDocument, AppUtils.sanitizeFileName(defaultFileName))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
            ProgressDialogHelper.dismissProgress()
        }
    }

    /**
     * 导出为PDF文件
     */
    suspend fun exportPdf(activity: FragmentActivity, uri: Uri?): Uri {
        var destDocument: PDDocument? = null
        try {
            val doc = fetchUri(uri, activity.supportFragmentManager)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            destDocument.isAllSecurityToBeRemoved = true
            val cacheFile = MediaFiles.newCachePath("pdf")
            val outputStream = BufferedOutputStream(
                FileOutputStream(
                    File(cacheFile)
                )
            )
            // use closes the buffered stream even if save throws. The IOException is then handled
            // below, and the document is closed in finally.
            outputStream.use { destDocument.save(it) }
            return Uri.fromFile(File(cacheFile))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
        }
    }

    /**
     * The previous toast is cancelled on the calling thread. When that thread is not the main
     * thread, the posted call runs this method again on the main looper and takes the first branch
     * there. currentToast lives in the companion, so all instances replace one another's toasts.
     */
    fun showToast(@StringRes id: Int) {
        currentToast?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val newToast = Toast.makeText(AppContext.context, id, Toast.LENGTH_SHORT)
            newToast.show()
            currentToast = newToast
        } else {
            // 非主线程时切换到主线程显示
            Handler(Looper.getMainLooper()).post { showToast(id) }
        }
    }

    fun showText(text: String) {
        currentToast?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val newToast = Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT)
            newToast.show()
            currentToast = newToast
        } else {
            // 非主线程时切换到主线程显示
            Handler(Looper.getMainLooper()).post { showText(text) }
        }
    }

    /**
     * 显示失败提示，如果传入的是字符串，则直接显示字符串，否则显示失败消息
     */
    fun showFailure(@StringRes id: Int, errCode: Any?) {
        // An Int code is turned into text and passed back in as a String, so the next check shows
        // it. For example, 5 displays "errcode:5" and the given id is ignored.
        if (errCode is Int) {
            showFailure(id, "errcode:$errCode")
            return
        }
        if (errCode is String) {
            showText(errCode)
            return
        }
        // An ApiError with an empty msg, null, or any other value falls through to ApiError.parse.
        // There, 0 shows the given resource, 1 shows nothing, and any other code shows the
        // resource that ErrorMessages maps it to.
        if (errCode is ApiError && !AppUtils.isEmpty(errCode.msg)) {
            showText(errCode.msg)
            return
        }
        when (val code = ApiError.parse(errCode)) {
            0 -> showToast(id)
            1 -> return
            else -> showToast(ErrorMessages.getMessageRes(code))
        }
    }

    companion object {
        @JvmField
        var currentToast: Toast? = null

        /**
         * exporter is an instance separate from notifier. shared and toastHost are the same object
         * as notifier.
         */
        @JvmField
        val exporter = FileExporter()

        @JvmField
        val notifier = FileExporter()

        @JvmField
        val shared = notifier

        @JvmField
        val toastHost = notifier

        @JvmStatic
        suspend fun fetchUri(uri: Uri?, fragmentManager: FragmentManager? = null): PDDocument? =
            withContext(Dispatchers.IO) {
                uriToFileCoroutine(uri, fragmentManager, "", 0)
            }

        suspend fun exportPdf(activity: FragmentActivity, uri: Uri?): Uri = exporter.exportPdf(activity, uri)

        fun showToast(@StringRes id: Int) = notifier.showToast(id)

        @JvmStatic
        fun showToast(host: FileExporter, @StringRes id: Int) = host.showToast(id)

        @JvmStatic
        fun showMessage(host: FileExporter, @StringRes id: Int) = host.showToast(id)

        /**
         * This goes through the static showFailure, which uses a fixed string resource as the
         * fallback message.
         */
        @JvmStatic
        fun showError(errCode: Any?) = showFailure(errCode)

        suspend fun showConfirmDialog(fragmentManager: FragmentManager, message: String, cancelable: Boolean = true): Boolean =
            confirm(fragmentManager, message, cancelable)

        /**
         * A message dialog is never cancelable, so dismissing it returns false instead of
         * cancelling the caller.
         */
        suspend fun showMessageDialog(fragmentManager: FragmentManager, message: String): Boolean =
            confirm(fragmentManager, message, false)

        @JvmStatic
        suspend fun fetchResult(fragmentManager: FragmentManager, @StringRes titleId: Int, text: String? = null): String =
            withContext(Dispatchers.Main) {
                // The dialog runs on the Main dispatcher. A null answer is turned into
                // cancellation, so callers only ever receive a non-null string.
                inputDialogCoroutine(fragmentManager, titleId, text, true, true) ?: throw CancellationException()
            }

        @JvmStatic
        fun showFailure(errCode: Any?) {
            notifier.showFailure(2131821297, errCode)
        }

        @JvmStatic
        suspend fun confirm(fragmentManager: FragmentManager, message: String, cancelable: Boolean = true): Boolean {
            // The title is read before suspending, so the resource lookup happens outside the
            // dialog callback.
            val title = StringResources.getString(2131821457)
            return suspendCoroutine { continuation ->
                val dialog = ConfirmDialogFragment()
                dialog.titleText = title
                dialog.messageText = message
                dialog.showFirst = true
                dialog.showSecond = true
                dialog.showThird = true
                dialog.showFourth = true
                dialog.callback = object : ConfirmDialogListener {
                    override fun onConfirm() = continuation.resume(true)

                    // With cancelable set to true, dismissing the dialog cancels the calling
                    // coroutine. With it set to false, dismissal simply resumes with false.
                    // Exactly one of the two listener methods resumes the continuation.
                    override fun cancel() {
                        if (!cancelable) {
                            continuation.resume(false)
                        } else {
                            continuation.resumeWithException(CancellationException())
                        }
                    }
                }
                // showSafely shows nothing while a confirm dialog is still up, so this call is
                // answered as a cancel instead of waiting for a dialog that never comes.
                if (!DialogUtils.showSafely(dialog, fragmentManager)) {
                    // Resuming from inside the suspendCoroutine block is allowed, so the caller
                    // continues at once with the cancel outcome.
                    dialog.callback.cancel()
                }
            }
        }
    }

}
