package textview

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.picturelist.UriListFragment
import app.picturelist.UriTextFragment
import com.obtevel.ocrlibs_kt.ui.activity.OcrTextViewActivity

/**
 * The OCR text viewer's pages, one a title: the text file's page (the program's UriTextFragment)
 * while there is a text file, then the pictures' page (UriListFragment).
 */
class TextPagerAdapter(
    private val titles: List<*>,
    private val viewer: OcrTextViewActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = titles.size

    override fun createFragment(position: Int): Fragment {
        val textFile = viewer.textFile
        return if (position == 0 && textFile != null) {
            UriTextFragment().apply { arguments = bundleOf("uri" to Uri.fromFile(textFile)) }
        } else {
            UriListFragment().apply { arguments = bundleOf("uris" to viewer.imageUris) }
        }
    }
}
