/*
 * Sends each picture in the given list to the OCR view model, in list order. The caller decides
 * which pictures are sent, instead of the view model's own list.
 */
package app.picturelist

import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PictureOcrRunner(
    private val pictures: ArrayList<PictureBean>,
    private val fragment: PictureListFragmentV2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        pictures.forEach { fragment.ocrViewModel.sendPicture(it) }
    }
}
