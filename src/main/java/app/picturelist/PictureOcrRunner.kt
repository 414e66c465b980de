package app.picturelist

import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2

class PictureOcrRunner(
    private val pictures: ArrayList<PictureBean>,
    private val fragment: PictureListFragmentV2
) {
    suspend fun run() {
        // Sends the pictures one call each, in list order.
        pictures.forEach { fragment.ocrViewModel.sendPicture(it) }
    }
}
