/*
 * Dismisses the loading dialog, waits for the activity to finish processing and exports the
 * resulting file by its file URI, without regenerating the PDF first.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.dialogs.LoadingDialog
import com.velritec.pdf.ui.activity.PdfCreationActivity
import util.AppUtils

/** Started as a coroutine block (launch(block = SaveCreatedPdf(...))) or through run(). */
class SaveCreatedPdf @JvmOverloads constructor(private val activity: PdfCreationActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    LoadingDialog.dismissLater()
    // A null result ends the task without exporting.
    val pdf = activity.waitForProcessing() as java.io.File? ?: return
    activity.exportPdf(android.net.Uri.fromFile(pdf))
}
}
