package support

import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.CropFragment
import com.velritec.pdf.data.bean.PictureBean
import files.FileUtils

/**
 * The crop step's buttons: 0 selects or unselects the page shown, 1 and 2 turn it left or right,
 * 3 goes back, 4 crops the page shown, 5 sorts the pages, 6 goes on to the picture list.
 */
class CropClickListener(private val fragment: CropFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val items = fragment.ocrViewModel.items
        val index = current(fragment)
        val nav = NavHostFragment.findNavController(fragment)
        when (kind) {
            0 -> if (index in items.indices) {
                items[index].selected = !items[index].selected
                fragment.updatePageIndicator(index)
            }
            1, 2 -> if (index in items.indices) {
                val item = items[index]
                val file = FileUtils.rotate(item.scannedUri ?: item.uri, if (kind == 1) -90f else 90f) ?: return
                if (item.scannedUri != null) item.scannedUri = file.toUri() else item.uri = file.toUri()
                fragment.ocrViewModel.resultData.value = items
            }
            3 -> if (!nav.popBackStack()) fragment.requireActivity().finish()
            4 -> if (index in items.indices) {
                // the single crop step works on the pages as PictureBeans
                fragment.ocrViewModel.pictures.clear()
                items.mapTo(fragment.ocrViewModel.pictures) { PictureBean(it.scannedUri ?: it.uri) }
                nav.navigate(R.id.ocr_single_crop_fragment, bundleOf("position" to index))
            }
            5 -> {
                // the sort step starts from the task's order
                fragment.ocrViewModel.sortResult.value = ArrayList(items)
                nav.navigate(R.id.ocr_sort_fragment)
            }
            6 -> nav.navigate(R.id.ocr_picture_list_fragment)
        }
    }

    companion object {
        /** The page the pager rests on, or NO_POSITION. */
        fun current(fragment: CropFragment): Int {
            val layoutManager = fragment.binding?.picturesList?.layoutManager ?: return RecyclerView.NO_POSITION
            val view = fragment.snapHelper?.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
            return layoutManager.getPosition(view)
        }
    }
}
