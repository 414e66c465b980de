package app.picturelist

import android.net.Uri
import app.dialog.ProgressDialogHelper
import app.files.PageLayoutRenderer
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrImportCoroutine(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.ocrImportCoroutine()
}

private suspend fun PictureListFragmentV2.ocrImportCoroutine() {
    // 显示加载进度对话框
    ProgressDialogHelper.show(requireActivity())

    // Built lazily, so the picture list is read only when the renderer below first needs it.
    val uris by lazy {
        ocrViewModel.pictures.map {
            // A processed result takes the place of the original picture when one exists.
            (it as PictureBean).resultUri ?: it.uri
        }
    }
    val graphic = PageLayoutRenderer(ArrayList(uris)).renderOutputFile()
        ?: return

    // With no listener nothing is delivered; otherwise it must be an OcrActivity or the cast
    // throws.
    when (val listener = activityListener) {
        null -> return
        else -> (listener as OcrActivity).finishWithUris(listOf(Uri.fromFile(graphic)))
    }
}
