package common

import bindings.SingleCropBinding
import com.velritec.pdf.data.bean.PictureBean
import viewmodel.OcrViewModel

/**
 * The single crop step as its handlers see it: the OCR module's SingleCropFragment and the app's
 * copy of it (com.velritec.pdf.ui.fragment.SingleCropFragment) are both one.
 */
interface SingleCropScreen {
    val binding: SingleCropBinding?
    var picture: PictureBean
    val ocrViewModel: OcrViewModel
    val position: Int
    fun updateSelectionState(animate: Boolean)
}
