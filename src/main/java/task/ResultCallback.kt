package task

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.velritec.pdf.ui.activity.MainActivity
import kotlinx.coroutines.launch

/**
 * Results of the main screen's launchers; kind tells them apart. Kind 0 is the PDF creation
 * wizard: when it has exported a document (result code 1) the main screen shows it. Kinds 1 to
 * 5 are the OCR, scan and picture screens: the pictures they return (result code 1, "uris")
 * start the PDF creation wizard; a PDF they return goes to the documents.
 */
class ResultCallback(private val activity: MainActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_FIRST_USER) return
        if (kind == 0) {
            activity.lifecycleScope.launch { activity.routeToDocument(false) }
            return
        }
        val uris = result.data?.getParcelableArrayListExtra<Uri>("uris")
        // A PDF made by the scan list's export is stored among the documents, as an imported one
        if (uris?.firstOrNull()?.path?.endsWith(".pdf", true) == true) activity.importPdfUri(uris[0])
        else if (!uris.isNullOrEmpty()) activity.openPdfCreation(uris)
    }
}
