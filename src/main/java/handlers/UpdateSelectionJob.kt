package handlers

import android.graphics.BitmapFactory
import android.graphics.Point
import common.SingleCropScreen
import config.AppContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the single crop step's picture in the crop frame, framed as chosen: left keeps the frame
 * the user set (the whole picture until then), right frames the whole picture. animate is the
 * caller's wish for a moving frame, which this frame does not draw.
 */
class UpdateSelectionJob(
    private val fragment: SingleCropScreen,
    private val animate: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val picture = fragment.picture
        val bitmap = withContext(Dispatchers.IO) {
            AppContext.context.contentResolver.openInputStream(picture.uri)!!.use { BitmapFactory.decodeStream(it) }
        } ?: return
        val crop = fragment.binding?.cropCanvas ?: return
        crop.setImageToCrop(bitmap)
        val points = picture.cropPoints
        if (picture.rightSelected || points == null) crop.setFullImgCrop() else crop.setCropPoints(points.toTypedArray<Point>())
    }
}
