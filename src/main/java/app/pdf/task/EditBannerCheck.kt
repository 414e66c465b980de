package app.pdf.task

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.document.PdfDocument
import app.flags.FeatureFlags
import app.storage.KeyValueStore
import app.filetypes.FileTypes
import app.pdf.events.VipStatus
import com.velritec.pdf.ui.activity.EditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun editBannerCheck(activity: EditActivity) {
    val currentUri = activity.pdfUri
    if (currentUri != null) {
        val document = withContext(Dispatchers.IO) {
            showEditFragment(currentUri, activity)
        } as PdfDocument?
        if (document != null) {
            val pageCount = document.use { it.pageCount() }
            // Documents with more than three pages get no banner.
            if (pageCount > 3) return
        }
    }
    val show = FeatureFlags.isEnabled() || (activity.pdfUri != null &&
        activity.fileExt !in FileTypes.excludedTypes &&
        !KeyValueStore.getBoolean("") && VipStatus.isVip())
    if (show) {
        (activity.binding.bannerContainer as ConstraintLayout).visibility = View.VISIBLE
    }
}
