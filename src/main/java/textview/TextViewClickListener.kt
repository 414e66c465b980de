package textview

import app.media.files.FileUtils
import com.obtevel.ocrlibs_kt.ui.activity.OcrTextViewActivity
import util.AppUtils

/**
 * The OCR text viewer's buttons: 0 closes it, 1 and 2 show the first or second page, 3 acts on the
 * page shown: shares the text file, or shows the pictures full size.
 */
class TextViewClickListener(private val activity: OcrTextViewActivity, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val pager = activity.binding.pager
        when (kind) {
            0 -> activity.finish()
            1, 2 -> if (kind - 1 < (pager.adapter?.itemCount ?: 0)) pager.setCurrentItem(kind - 1, false)
            else -> {
                val textFile = activity.textFile
                if (pager.currentItem == 0 && textFile != null) AppUtils.shareFileUri(activity, FileUtils.getShareUri(textFile))
                else OcrTextViewActivity.showImages(activity)
            }
        }
    }
}
