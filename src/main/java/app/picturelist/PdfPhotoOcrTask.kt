/*
 * Runs the OCR function flow from the PDF photo screen once its permissions are granted, then
 * opens OcrActivity with a type extra of 3. The class wraps the function as a coroutine block.
 */
package app.picturelist

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.config.DisplayConfig
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.ui.fragment.PdfPhotoFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PdfPhotoOcrTask(private val fragment: PdfPhotoFragment, private val activity: FragmentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PdfPhotoOcrTask(fragment, activity)
}

suspend fun PdfPhotoOcrTask(fragment: PdfPhotoFragment, activity: FragmentActivity) {
    val context = fragment.requireContext()
    val ocrFlow = DisplayConfig.ocrFlow
    val hasPermission = FileActions.requestPermissions(context, ocrFlow.permissions.toTypedArray())
    // A null or false permission result stops here, before the flow runs.
    if (hasPermission != true) return
    val resultSuccessful = FileActions.runFuncFlow(
        fragment.childFragmentManager,
        ocrFlow
    )
    if (resultSuccessful) {
        val intent = Intent(activity, OcrActivity::class.java)
        intent.putExtra("type", 3)
        // With the fragment's launcher set, the activity result comes back to it. Without one,
        // startActivity is used and no result returns.
        fragment.pickImageLauncher?.launch(intent) ?: activity.startActivity(intent)
    }
}
