/*
 * Writes the merge screen's documents into one PDF, then finishes the activity with
 * RESULT_FIRST_USER. The file is named from a resource string plus the current time. The
 * PDDocument is handed out through a Ref holder, so the finally block can close it whether the
 * write succeeds or throws. The same finally block also dismisses the progress dialog.
 */
package app.pdf.task

import android.app.Activity
import app.dialog.ProgressDialogHelper
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.PdfMergeActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import app.res.StringResources
import com.tom_roush.pdfbox.pdmodel.PDDocument
import util.AppUtils
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class PdfSaveJob @JvmOverloads constructor(private val activity: PdfMergeActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    // element stays null until it is set, so the close below is skipped if no document was stored.
    val sPdfHolder = Ref.ObjectRef<PDDocument?>()
    
    try {
        // 显示进度条
        ProgressDialogHelper.show(activity)
        
        // 生成输出文件名
        val baseFileName = StringResources.getString(R.string.filename_pdf_merge)
        val currentTime = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", 
            Locale.getDefault())
        val formattedTime = dateFormat.format(currentTime)

        val fileName = AppUtils.sanitizeFileName("$baseFileName$formattedTime")
        
        // 在后台线程执行PDF合并操作
        withContext(Dispatchers.IO) {
            // The PDF work runs on the IO dispatcher. The progress update, setResult and finish
            // run afterwards on the caller's dispatcher.
            writeMergedPdf(sPdfHolder, activity, fileName)
        }
        
        // 更新进度到30%
        ProgressDialogHelper.updateProgress(30)
        
        // 设置结果并关闭Activity
        activity.setResult(Activity.RESULT_FIRST_USER)
        // setResult is called before finish, because Android delivers the result code that is set
        // when the activity finishes.
        activity.finish()
        
    } finally {
        // Closing here also releases the document when the write threw or the activity calls
        // failed.
        sPdfHolder.element?.close()
        ProgressDialogHelper.dismissProgress()
    }
}
}
