package textview

import androidx.viewpager2.widget.ViewPager2
import com.obtevel.ocrlibs_kt.ui.activity.OcrTextViewActivity

/** The OCR text viewer's tabs follow the page shown. */
class PagerPageChangeListener(private val activity: OcrTextViewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.binding.firstTabText.isSelected = position == 0
        activity.binding.secondTabText.isSelected = position == 1
    }
}
