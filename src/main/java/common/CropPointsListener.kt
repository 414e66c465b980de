package common

import android.graphics.Point
import com.velritec.pdf.ui.widget.CropView

/** The single crop step's frame (kind 4): the corners the user dragged to become the picture's crop points. */
class CropPointsListener(private val kind: Int, private val fragment: SingleCropScreen) : CropView.CropPointsListener {
    override fun onCropPointsChanged(points: Array<Point>) {
        fragment.picture.setCropPoints(points.toList())
    }
}
