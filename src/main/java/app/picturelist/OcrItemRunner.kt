/*
 * Sends each picture held by the OCR view model through sendPicture. The loop runs over a copy
 * made by toList, so changes to the list during sending do not affect it.
 */
package app.picturelist

import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrItemRunner(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.ocrViewModel.pictures.toList().forEach {
            fragment.ocrViewModel.sendPicture(it as PictureBean)
        }
    }
}
