/*
 * Loads a picture's bitmap, applies its stored rotation and shows it in the item's crop view with
 * the saved crop points. Auto-scan is turned off first, so it does not replace those points. If
 * the bitmap cannot be loaded, the view is left as it was.
 */
package app.picturelist

import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemCropBinding
import com.velritec.pdf.ui.fragment.CropFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CropImageLoader2(
    private val fragment: CropFragmentV2,
    private val picture: PictureBean,
    private val binding: ItemCropBinding,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val cropView = binding.cropView
        var bitmap = PictureBitmaps.load(fragment, picture)
        if (bitmap == null) {
            return
        }
        val rotation = picture.rotation
        bitmap = PictureBitmaps.rotate(bitmap, rotation.toFloat())
        cropView.setAutoScanEnable(false)
        cropView.setImageToCrop(bitmap)
        val points = picture.cropPoints
        cropView.setCropPoints(points?.toTypedArray())
    }
}
