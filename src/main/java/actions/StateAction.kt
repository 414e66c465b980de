package actions

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.velritec.pdf.data.model.ImageMode
import com.velritec.pdf.ui.activity.PdfCreateActivityV2
import com.velritec.pdf.ui.activity.ViewActivity
import java.io.File

/**
 * What PdfCreateActivityV2 shows of its state: 1 the member mark on generate (shown to
 * non-members), 2 the layout list, 3 the layout button's mark, 4 the preview opened in the viewer,
 * 5 the pages, 6 the image mode.
 */
class StateAction(private val activity: PdfCreateActivityV2, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = activity.binding
        when (kind) {
            1 -> binding.generateVipMark.visibility = if (value == true) View.GONE else View.VISIBLE
            2 -> binding.layoutList.visibility = if (value == true) View.VISIBLE else View.GONE
            3 -> binding.layoutButton.isSelected = value == true
            4 -> if (value is File) activity.startActivity(Intent(activity, ViewActivity::class.java).putExtra("path", value.path))
            5 -> (binding.pageList.adapter as recycler.RecyclerKit.Adapter).setModels(value as List<Any>)
            else -> {
                binding.imageModeText.text = (value as ImageMode).name
                binding.imageModeButton.isSelected = value == ImageMode.SmartHD
            }
        }
    }
}
