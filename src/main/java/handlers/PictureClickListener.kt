package handlers

import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.PictureListFragment
import files.FileUtils
import kotlinx.coroutines.launch
import toast.ToastUtils

/**
 * The OCR picture list's buttons: 0 deletes and 1 rotates the picture shown, 2 (the title) selects
 * and enhances all, 3 adds pictures, 4 cancels the task, 5 hands the selected pictures to the host,
 * 6 and 7 go back to the camera or the album step.
 */
class PictureClickListener(private val fragment: PictureListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = fragment.ocrViewModel
        when (kind) {
            0 -> current()?.let { model.items.removeAt(it); model.submit(null) }
            1 -> current()?.let { rotate(it); model.submit(null) }
            2 -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scanAllPictures() }
            3 -> fragment.photoPickerLauncher.launch(null)
            4 -> fragment.requireActivity().finish()
            5 -> {
                val selected = model.items.filter { it.selected }
                if (selected.isEmpty()) ToastUtils.show(R.string.select_photo_tip)
                else fragment.callbacks?.finishWithPictureList(selected.mapTo(ArrayList()) { it.scannedUri ?: it.uri })
            }
            6 -> fragment.fragmentHelper?.navigate(R.id.ocr_camera_fragment)
            7 -> fragment.fragmentHelper?.navigate(R.id.ocr_photo_album_fragment)
        }
    }

    /** The index of the picture the pager rests on, or null when it shows none. */
    private fun current(): Int? {
        val list = fragment.binding?.recyclerView ?: return null
        val layoutManager = list.layoutManager ?: return null
        val view = fragment.snapHelper?.findSnapView(layoutManager) ?: return null
        return layoutManager.getPosition(view).takeIf { it in fragment.ocrViewModel.items.indices }
    }

    /** Turns the picture shown (the enhanced one when there is one) a quarter clockwise into a new file. */
    private fun rotate(index: Int) {
        val item = fragment.ocrViewModel.items[index]
        val file = FileUtils.rotate(item.scannedUri ?: item.uri, 90f) ?: return
        if (item.scannedUri != null) item.scannedUri = file.toUri() else item.uri = file.toUri()
    }
}
