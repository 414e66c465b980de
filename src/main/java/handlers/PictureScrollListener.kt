package handlers

import androidx.recyclerview.widget.RecyclerView
import com.obtevel.ocrlibs_kt.ui.fragment.PictureListFragment

/** The OCR picture list's pager (kind 1): rotate and delete are offered once it rests on a picture. */
class PictureScrollListener(private val fragment: PictureListFragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val binding = fragment.binding ?: return
        val onPicture = (recyclerView.adapter?.itemCount ?: 0) > 0
        binding.rotateContainer.isEnabled = onPicture
        binding.deleteContainer.isEnabled = onPicture
    }
}
