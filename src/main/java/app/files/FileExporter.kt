package app.files

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.velritec.pdf.App
import app.R
import app.data.ApiError
import app.data.ErrorMessages
import app.dialog.InputDialog
import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.pdf.DocumentInfo
import app.pdf.PdfDocument
import app.pdf.PdfStream
import app.res.StringResources
import app.widget.Dialogs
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

    suspend fun fetchUri(uri: Uri?, fragmentManager: FragmentManager? = null): PdfDocument? =
        withContext(Dispatchers.IO) {
            PdfDocument.open(uri, fragmentManager, "", 0)
        }

    suspend fun saveDocument(activity: FragmentActivity, uri: Uri?): DocumentRecord {
        var destDocument: PdfDocument? = null
        try {
            ProgressDialogHelper.show(activity)
            val doc = fetchUri(uri)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            val title = fetchResult(activity.supportFragmentManager, R.string.dialog_title_new_title)
            val info = DocumentInfo()
            info.subject = ""
            info.title = title
            info.flags = 0x80.toShort()
            info.stream = PdfStream()
            destDocument.applyInfo(info)
            val defaultFileName = StringResources.getString(R.string.title_record_new)!! + SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
            ).format(Date())
            return FileSaver.saveToFile(destDocument, AppUtils.filterFileName(defaultFileName))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
            ProgressDialogHelper.dismiss()
        }
    }

    /**
     * 导出为文本文件
     */
    suspend fun exportText(activity: FragmentActivity, uri: Uri?): DocumentRecord {
        var destDocument: PdfDocument? = null
        try {
            ProgressDialogHelper.show(activity)
            val doc = fetchUri(uri, activity.supportFragmentManager)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            destDocument.exportMode = true
            val defaultFileName = StringResources.getString(R.string.file_txt_prefix)!! + SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
            ).format(Date())
            return FileSaver.saveToFile(destDocument, AppUtils.filterFileName(defaultFileName))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
            ProgressDialogHelper.dismiss()
        }
    }

    /**
     * 导出为PDF文件
     */
    suspend fun exportPdf(activity: FragmentActivity, uri: Uri?): Uri {
        var destDocument: PdfDocument? = null
        try {
            val doc = fetchUri(uri, activity.supportFragmentManager)
            if (doc == null) {
                notifier.showToast(R.string.open_doc_failed)
                throw CancellationException()
            }
            destDocument = doc
            destDocument.exportMode = true
            val cacheFile = FileSaver.cachePath("pdf")
            val outputStream = BufferedOutputStream(
                FileOutputStream(
                    File(cacheFile)
                )
            )
            destDocument.writeTo(outputStream)
            return Uri.fromFile(File(cacheFile))

        } catch (e: IOException) {
            notifier.showToast(2131821123)
            throw CancellationException()
        } finally {
            destDocument?.close()
        }
    }

    fun showToast(@StringRes id: Int) {
        toast?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val newToast = Toast.makeText(App.context, id, Toast.LENGTH_SHORT)
            newToast.show()
            toast = newToast
        } else {
            // 非主线程时切换到主线程显示
            Handler(Looper.getMainLooper()).post { showToast(id) }
        }
    }

    fun showText(text: String) {
        toast?.cancel()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val newToast = Toast.makeText(App.context, text, Toast.LENGTH_SHORT)
            newToast.show()
            toast = newToast
        } else {
            // 非主线程时切换到主线程显示
            Handler(Looper.getMainLooper()).post { showText(text) }
        }
    }

    /**
     * 显示失败提示，如果传入的是字符串，则直接显示字符串，否则显示失败消息
     */
    fun showFailure(@StringRes id: Int, errCode: Any?) {
        if (errCode is Int) {
            showFailure(id, "errcode:$errCode")
            return
        }
        if (errCode is String) {
            showText(errCode)
            return
        }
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
        var toast: Toast? = null

        @JvmField
        val exporter = FileExporter()

        @JvmField
        val notifier = FileExporter()

        @JvmStatic
        suspend fun fetchResult(fragmentManager: FragmentManager, @StringRes titleId: Int, text: String? = null): String =
            withContext(Dispatchers.Main) {
                InputDialog.show(fragmentManager, titleId, text, true, true)
            }

        @JvmStatic
        fun showFailure(errCode: Any?) {
            notifier.showFailure(2131821297, errCode)
        }

        @JvmStatic
        suspend fun confirm(fragmentManager: FragmentManager, message: String, cancelable: Boolean = true): Boolean {
            val title = StringResources.getString(2131821457)
            val positiveText = StringResources.getString(2131820778)
            return suspendCoroutine { continuation ->
                val dialog = Dialogs.createMessage(title, message, positiveText)
                dialog.onResult = { confirmed: Boolean ->
                    if (confirmed || !cancelable) {
                        continuation.resume(confirmed)
                    } else {
                        continuation.resumeWithException(CancellationException())
                    }
                }
                DialogShower.show(dialog, fragmentManager)
            }
        }
    }

}
