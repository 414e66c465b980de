/*
 * Decides whether the edit screen shows its banner: it loads the open PDF on the IO dispatcher to
 * count its pages and returns early for long documents, then tests a feature flag or a set of
 * file-type, stored-setting and VIP conditions.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tom_roush.pdfbox.pdmodel.PDDocument
import app.flags.FeatureFlags
import app.storage.KeyValueStore
import app.filetypes.FileTypes
import app.pdf.events.VipStatus
import com.velritec.pdf.ui.activity.EditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Started as a coroutine block (launch(block = EditBannerCheck(...))) or through run(). */
class EditBannerCheck @JvmOverloads constructor(private val activity: EditActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    val currentUri = activity.pdfUri
    if (currentUri != null) {
        // A null result skips the page check, and any non-PDDocument result fails the cast.
        val document = withContext(Dispatchers.IO) {
            showEditFragment(currentUri, activity)
        } as PDDocument?
        if (document != null) {
            // use closes the document once the page count is read.
            val pageCount = document.use { it.numberOfPages }
            // Documents with more than three pages get no banner.
            if (pageCount > 3) return
        }
    }
    // The flag alone is enough; otherwise all four checks must hold. Nothing here hides the
    // banner.
    val show = FeatureFlags.isEnabled() || (activity.pdfUri != null &&
        activity.fileExt in FileTypes.editorExts &&
        !KeyValueStore.getBoolean("") && VipStatus.isVip())
    if (show) {
        (activity.binding.bannerContainer as ConstraintLayout).visibility = View.VISIBLE
    }
}
}
