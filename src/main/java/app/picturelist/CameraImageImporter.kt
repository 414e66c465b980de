/*
 * Turns a captured image URI into a saved JPEG and adds it to the OCR pictures, then starts
 * collecting when the condition below holds. Loading, saving and adding run in that order. If
 * loading or saving fails, the method returns early and the list is left unchanged.
 */
package app.picturelist

import android.graphics.Bitmap
import android.net.Uri
import app.files.MediaFiles
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CameraFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CameraImageImporter(
    private val fragment: CameraFragment,
    private val uri: Uri,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = importImage()

    suspend fun importImage() {
        val bitmap: Bitmap? =
            PictureBitmaps.load(fragment, PictureBean(uri))
        if (bitmap == null) return
        val file = MediaFiles.saveBitmapJpeg(bitmap) ?: return
        val ocrViewModel = fragment.ocrViewModel
        ocrViewModel.addPictures(Uri.fromFile(file))
        fragment.rotation = 1
        // isNotEmpty is true while free slots remain; with a cap of 5 and 5 pictures it is false.
        val isNotEmpty = ocrViewModel.maxPictures - ocrViewModel.pictures.size != 0
        val countLiveData = ocrViewModel.countLiveData.value
        // Continue once no slots are left, or right away in single-picture mode
        if (isNotEmpty && (countLiveData == null || countLiveData != 0))
            return
        fragment.startCollecting()
    }
}
