package app.picturelist

import android.graphics.Bitmap
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CropFragment
import l5.g_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CropImageLoader(private val fragment: CropFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val ocrViewModel = fragment.ocrViewModel
        // A missing index is passed on as -1.
        val index = ocrViewModel.indexLiveData.value ?: -1
        val item = g_2.I(index, ocrViewModel.pictures) as PictureBean?
        val bitmap: Bitmap? = PictureBitmaps.load(fragment, item)
        // Without a bitmap the crop view keeps whatever it showed before.
        if (bitmap == null) return

        val fragmentCropBinding = fragment.binding!!
        fragmentCropBinding.cropView.setAutoScanEnable(false)
        fragmentCropBinding.cropView.setImageToCrop(bitmap)
    }
}
