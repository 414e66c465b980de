package items

import android.net.Uri

/**
 * One picture of an OCR or scan task: the picked or taken image, its enhanced copy once made,
 * the sample task it stands for (pswz, 0 for the user's own pictures) and whether it is selected.
 */
data class PictureItem(
    var uri: Uri,
    var scannedUri: Uri? = null,
    var pswz: Int = 0,
    @JvmField var selected: Boolean = false
)
