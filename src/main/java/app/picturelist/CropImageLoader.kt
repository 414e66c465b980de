/*
 * Loads the OCR picture at the current index as a bitmap and shows it in the crop view with auto
 * scan turned off.
 */
package app.picturelist

import android.graphics.Bitmap
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CropFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CropImageLoader(private val fragment: CropFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val ocrViewModel = fragment.ocrViewModel
        // An unset index becomes -1, so getOrNull returns null instead of throwing.
        val index = (ocrViewModel.indexLiveData.value as Int?) ?: -1
        val item = ocrViewModel.pictures.getOrNull(index) as PictureBean?
        val bitmap: Bitmap? = PictureBitmaps.load(fragment, item)
        // Without a bitmap, the crop view keeps whatever it showed before.
        if (bitmap == null) return

        val fragmentCropBinding = fragment.binding!!
        fragmentCropBinding.cropImageView.setAutoScanEnable(false)
        fragmentCropBinding.cropImageView.setImageToCrop(bitmap)
    }
}
