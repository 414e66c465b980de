package handlers

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.media.files.FileInfoFactory
import androidx.fragment.app.Fragment
import common.SingleCropScreen
import com.velritec.pdf.data.bean.PictureBean
import files.FileUtils

/**
 * The single crop step's buttons: 0 and 1 choose the frame the user set or the whole picture,
 * 2 selects the picture, 3 frames the whole picture, 4 turns the grid on or off, 5 cuts the framed
 * part out as the task's picture and goes back, 6 turns the picture a quarter clockwise.
 */
class SingleCropClickListener(private val fragment: SingleCropScreen, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding ?: return
        val picture = fragment.picture
        when (kind) {
            0, 1 -> {
                picture.rightSelected = kind == 1
                fragment.updateSelectionState(true)
            }
            2 -> {
                picture.isSelected = !picture.isSelected
                view.isSelected = picture.isSelected
            }
            3 -> binding.cropCanvas.setFullImgCrop()
            4 -> view.isSelected = !view.isSelected
            5 -> {
                val cut = binding.cropCanvas.crop() ?: return
                val file = FileInfoFactory.newCacheFile("jpg")
                file.outputStream().use { cut.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                fragment.putPicture(Uri.fromFile(file))
                NavHostFragment.findNavController(fragment as Fragment).popBackStack()
            }
            6 -> {
                val file = FileUtils.rotate(picture.uri, 90f) ?: return
                fragment.picture = PictureBean(Uri.fromFile(file)).also {
                    it.rightSelected = picture.rightSelected
                    it.isSelected = picture.isSelected
                }
                fragment.updateSelectionState(false)
            }
        }
    }
}
