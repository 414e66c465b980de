package app.picturelist

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.velritec.pdf.data.bean.PictureBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the bitmap a picture shows now, and turns bitmaps, for the crop and capture screens. */
object PictureBitmaps {

    /**
     * The picture's latest image (its cropped result when there is one), or null when there is no
     * picture or it does not load.
     */
    @JvmStatic
    suspend fun load(fragment: Fragment, picture: PictureBean?): Bitmap? = withContext(Dispatchers.IO) {
        if (picture == null) return@withContext null
        try {
            Glide.with(fragment).asBitmap().load(picture.resultUri ?: picture.uri).submit().get()
        } catch (e: Exception) {
            null
        }
    }

    /** A copy of bitmap turned by degrees clockwise; 0 gives the bitmap itself. */
    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        if (degrees % 360f == 0f) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
