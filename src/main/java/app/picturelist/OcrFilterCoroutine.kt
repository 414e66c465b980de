/*
 * After the user confirms, removes the selected pictures from the OCR view model, or navigates up
 * when none would remain. OcrFilterCoroutine is a suspend lambda that runs this on the fragment
 * and ignores its scope and continuation.
 */
package app.picturelist

import app.files.FileExporter
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrFilterCoroutine(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.ocrFilterCoroutine()
}

private suspend fun PictureListFragmentV2.ocrFilterCoroutine() {
    // Nothing is removed unless the user confirms.
    if (!FileExporter.confirm(childFragmentManager, getString(R.string.delete_photo_backend))) return
    val backend = ocrViewModel.pictures.filter { !(it as PictureBean).isSelected }
    if (backend.isEmpty()) {
        navController.navigateUp()
        return
    }
    ocrViewModel.setPictures(backend)
}
