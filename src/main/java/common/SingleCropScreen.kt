package common

import android.net.Uri
import bindings.SingleCropBinding
import com.velritec.pdf.data.bean.PictureBean

/**
 * The single crop step as its handlers see it: the OCR module's SingleCropFragment and the app's
 * copy of it (com.velritec.pdf.ui.fragment.SingleCropFragment) are both one.
 */
interface SingleCropScreen {
    val binding: SingleCropBinding?
    var picture: PictureBean
    val position: Int
    fun updateSelectionState(animate: Boolean)
    /** Puts the cut-out picture in the place of the picture at position, in the view model the screen works on. */
    fun putPicture(uri: Uri)
}
