package actions

import com.velritec.pdf.ui.activity.PdfCreateActivityV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import toast.ToastUtils

/** Generate on PdfCreateActivityV2: the PDF of the pages is made and stored among the documents, and the screen closes. */
class GenerateBlock(private val activity: PdfCreateActivityV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.getViewModel().generate() == null) {
            ToastUtils.show(com.velritec.pdf.R.string.export_not_ready)
            return
        }
        activity.setResult(1)
        activity.finish()
    }
}
