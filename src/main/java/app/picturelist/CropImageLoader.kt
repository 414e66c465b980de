package app.picturelist

import android.graphics.Bitmap
import com.bumptech.glide.d_2
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CropFragment
import l5.g_2

class CropImageLoader(private val fragment: CropFragment) {
    suspend fun load() {
        val ocrViewModel = fragment.ocrViewModel
        // A missing index is passed on as -1.
        val index = ocrViewModel.indexLiveData.value ?: -1
        val item = g_2.I(index, ocrViewModel.pictures) as PictureBean?
        val bitmap: Bitmap? = d_2.f(fragment, item)
        // Without a bitmap the crop view keeps whatever it showed before.
        if (bitmap == null) return

        val fragmentCropBinding = fragment.binding!!
        fragmentCropBinding.cropView.setAutoScanEnable(false)
        fragmentCropBinding.cropView.setImageToCrop(bitmap)
    }
}
