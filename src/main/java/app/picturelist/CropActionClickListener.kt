/*
 * Handles the crop screen's button clicks, with one listener per action code. Codes 0 to 2 change
 * the PictureBean at the first visible list position and refresh only that row, passing the action
 * code as the change payload. Code 3 goes back, and any other code starts batch cropping.
 */
package app.picturelist

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.CropFragmentV2
import kotlinx.coroutines.launch

class CropActionClickListener(
    private val fragment: CropFragmentV2,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Reset clears cropPoints, so the row rebinds without a stored crop.
            0 -> {
                val fragmentCropNewBinding = fragment.binding!!
                // The first visible position decides which picture is edited.
                val pos =
                    ((fragmentCropNewBinding.list as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                ((fragmentCropNewBinding.list as RecyclerView).bindingAdapter.getModel<Any>(pos) as PictureBean).cropPoints = null
                (fragmentCropNewBinding.list as RecyclerView).bindingAdapter.notifyItemChanged(
                    pos, 0
                )
            }

            1 -> {
                val fragmentCropNewBinding = fragment.binding!!
                val pos =
                    ((fragmentCropNewBinding.list as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val pictureBean =
                    (fragmentCropNewBinding.list as RecyclerView).bindingAdapter.getModel<Any>(pos) as PictureBean
                // Rotation is kept in degrees and is not wrapped here, so a bean at 0 that is
                // turned left twice holds -180.
                pictureBean.rotation = pictureBean.rotation - 90
                // Crop points are cleared on every turn, so no earlier crop carries over to the
                // new rotation.
                pictureBean.cropPoints = null
                (fragmentCropNewBinding.list as RecyclerView).bindingAdapter.notifyItemChanged(
                    pos, 1
                )
            }

            2 -> {
                val fragmentCropNewBinding = fragment.binding!!
                val pos =
                    ((fragmentCropNewBinding.list as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val pictureBean =
                    (fragmentCropNewBinding.list as RecyclerView).bindingAdapter.getModel<Any>(pos) as PictureBean
                // Turning right adds 90, so a left turn followed by a right turn brings the value
                // back to where it started.
                pictureBean.rotation = pictureBean.rotation + 90
                pictureBean.cropPoints = null
                (fragmentCropNewBinding.list as RecyclerView).bindingAdapter.notifyItemChanged(
                    pos, 2
                )
            }

            // BatchCropper runs in the view lifecycle scope and stops with the view.
            // ItemBindingCallback.SAVE_PDF (progress dialog dismissal) runs on any completion, including cancellation.
            3 -> fragment.requireActivity().onBackPressed()
            else -> fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = BatchCropper(fragment, null)
            ).invokeOnCompletion { ItemBindingCallback.SAVE_PDF(it) }
        }
    }


}
