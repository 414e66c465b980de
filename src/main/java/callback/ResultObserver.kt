package callback

import android.view.View
import com.obtevel.ocrlibs_kt.ui.activity.OcrTextViewActivity

/**
 * The OCR text viewer's membership observer (kind 21), as the program's document viewer has it:
 * members don't see the membership badge (view 2131231892), others do.
 */
class ResultObserver(private val kind: Int, private val activity: OcrTextViewActivity) : (Any?) -> Unit {
    override fun invoke(member: Any?) {
        activity.findViewById<View>(2131231892)?.visibility = if (member == true) View.GONE else View.VISIBLE
    }
}
