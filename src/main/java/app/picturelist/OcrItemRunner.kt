package app.picturelist

import com.velritec.pdf.ui.fragment.PictureListFragmentV2

class OcrItemRunner(private val fragment: PictureListFragmentV2) {
    suspend fun run() {
        // The loop runs over a copy, so changes to pictures while it runs don't affect it.
        fragment.ocrViewModel.pictures.toList().forEach {
            fragment.ocrViewModel.sendPicture(it)
        }
    }
}
