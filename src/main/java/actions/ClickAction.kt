package actions

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.velritec.pdf.data.model.ImageMode
import com.velritec.pdf.ui.activity.PdfCreateActivityV2
import com.velritec.pdf.ui.activity.PdfCreationActivity
import kotlinx.coroutines.launch

/**
 * PdfCreateActivityV2's buttons: 0 add pictures, 1 show or hide the layouts, 2 switch the image
 * mode, 3 preview the PDF, 4 more settings in the full PDF wizard with these pages, 5 back.
 */
class ClickAction(private val activity: PdfCreateActivityV2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = activity.getViewModel()
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (activity.resultLauncher.value as ActivityResultLauncher<String>).launch("image/*")
            1 -> model.layoutListVisible.value = model.layoutListVisible.value != true
            2 -> model.imageMode.value = if (model.imageMode.value == ImageMode.SmartHD) ImageMode.Original else ImageMode.SmartHD
            3 -> activity.lifecycleScope.launch { model.previewPdf.value = model.makePdf() }
            4 -> activity.startActivity(Intent(activity, PdfCreationActivity::class.java).putExtra("uris", model.allState.value!!.toTypedArray()))
            else -> activity.finish()
        }
    }
}
