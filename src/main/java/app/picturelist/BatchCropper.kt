/*
 * Applies each picture's pending rotation and crop in a single pass and saves every result as a
 * JPEG file. It then hands the updated pictures back to the OCR view model. Rotation happens
 * first, so the ratio points are scaled against the rotated bitmap's width and height. Once a
 * picture is saved, its edits are cleared so the new file is not rotated or cropped a second time.
 * Finally the crop screen is closed through the activity's back action.
 */
package app.picturelist

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import app.dialog.ProgressDialogHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import app.files.MediaFiles
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CropFragmentV2
import me.pqpo.smartcropperlib.SmartCropper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BatchCropper(private val fragment: CropFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        ProgressDialogHelper.show(fragment.requireActivity())

        val binding = fragment.binding
        val adapter = (binding!!.list as RecyclerView).bindingAdapter
        val pictures = adapter.models
        if (pictures == null) {
            return
        }

        // Every model is cast to PictureBean, and these same objects are edited in place and later
        // passed to the view model.
        val list = pictures.map { it as PictureBean }
        for (picture in list) {
            val bitmap = PictureBitmaps.load(fragment, picture)
            if (bitmap == null) continue
            var current: Bitmap = PictureBitmaps.rotate(bitmap, picture.rotation.toFloat())
            val ratio = picture.ratioPoints
            if (ratio != null) {
                // relative crop points are scaled to the bitmap size
                val cropPoints = ratio.map {
                    // Each ratio is scaled by the bitmap size and truncated by toInt; for a
                    // 1000x800 bitmap, the point (0.25, 0.5) becomes Point(250, 400).
                    val x = (current.getWidth() * (it.first as Number).toDouble()).toInt()
                    val y = (current.getHeight() * (it.second as Number).toDouble()).toInt()
                    Point(x, y)
                }
                val result = SmartCropper.crop(current, cropPoints.toTypedArray())
                current = result
            }
            val newFile = MediaFiles.saveBitmapJpeg(current)
            // If saving fails, the picture keeps its rotation and crop points and its result URI
            // is not set.
            if (newFile != null) {
                picture.resultUri = Uri.fromFile(newFile)
                picture.rotation = 0
                picture.cropPoints = null
                picture.setRatioPoints(null)
            }
        }

        val viewModel = fragment.ocrViewModel
        val position = fragment.position
        // Any position other than -1 replaces the entry at that index with the first processed
        // picture and calls setPictures with null; -1 hands over the whole list instead.
        if (position != -1) {
            viewModel.pictures.removeAt(position)
            viewModel.pictures.add(fragment.position, list.first())
            viewModel.setPictures(null)
        } else {
            viewModel.setPictures(list)
        }
        fragment.requireActivity().onBackPressed()
    }
}
