package actions

import com.velritec.pdf.ui.activity.PdfCreateActivityV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** PdfCreateActivityV2's start: the layout list and its label show the chosen layout. */
class LoadBlock(private val activity: PdfCreateActivityV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.layoutText.text = activity.getViewModel().layout.value!!.name
        activity.binding.layoutList.adapter?.notifyDataSetChanged()
    }
}
