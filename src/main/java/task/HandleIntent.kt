package task

import android.content.Intent
import android.net.Uri
import com.velritec.pdf.ui.activity.MainActivity

/**
 * Opens what another app hands to the main screen: a viewed or shared document is imported by
 * its type (pictures go to the PDF wizard, several of them together). The intent's action is
 * cleared once handled, so the same file is not imported again when the screen is recreated.
 */
class HandleIntent(private val intent: Intent?, private val activity: MainActivity) {
    @Suppress("DEPRECATION")
    suspend fun run() {
        val intent = intent ?: return
        val uris: List<Uri> = when (intent.action) {
            Intent.ACTION_VIEW -> listOfNotNull(intent.data)
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: emptyList()
            else -> emptyList()
        }
        if (uris.isEmpty()) return
        intent.action = null
        val type = activity.contentResolver.getType(uris[0]) ?: intent.type ?: ""
        when {
            type.startsWith("image/") ->
                if (uris.size > 1) activity.openPdfCreation(uris) else activity.importImageUri(uris[0])
            type == "application/pdf" || uris[0].path?.endsWith(".pdf", true) == true ->
                activity.importPdfUri(uris[0])
            else -> activity.importFileUri(uris[0])
        }
    }
}
