package task

import android.net.Uri
import com.velritec.pdf.ui.activity.MainActivity

/** A picked or shared picture starts the PDF creation wizard with that picture. */
class ImportImage(private val activity: MainActivity, private val uri: Uri) {
    suspend fun run() {
        activity.openPdfCreation(listOf(uri))
    }
}
