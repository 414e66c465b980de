package support

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtevel.ocrlibs_kt.ui.fragment.CropFragment

/** The crop step's pages (kind 0): once they rest, the page number and select mark follow the page shown. */
class PictureScrollListener(private val fragment: CropFragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) fragment.updatePageIndicator(position)
    }
}
