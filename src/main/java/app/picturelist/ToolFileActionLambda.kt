package app.picturelist

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.activity.AppActivity
import com.velritec.pdf.ui.activity.MainActivity
import com.velritec.pdf.ui.activity.PdfPageDeleteActivity
import com.velritec.pdf.ui.fragment.ToolsFragment
import com.priratra.globallibs.file.FileInfo
import app.dialogs.FilePickerDialog
import app.files.CompleterCallback
import kotlinx.coroutines.launch
import app.pdf.task.PdfCompressTask
import app.pdf.task.PdfExportTask
import pdftask.PdfExtractTask
import app.pdf.task.PdfPrintTask
import app.pdf.task.PdfRotateTask
import app.pdf.task.PdfShareTask
import app.pdf.task.SaveScanCopy
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import app.contracts.ValueTransformer
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs as a suspend block; variant picks both the file types offered and the tool applied to the
 * chosen file.
 */
internal class ToolFileActionLambda(
    private val fragment: ToolsFragment,
    continuation: Continuation<*>?,
    private val variant: Int,
) : ValueTransformer {

    /** MenuItemBinder runs the block through this, with the continuation of its flow. */
    @Suppress("UNCHECKED_CAST")
    override fun transform(param: Any?): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(param as Continuation<Unit>)
    }

    suspend fun run() {
        val activity = fragment.requireActivity() as AppActivity

        // File type codes offered by the picker for each tool
        val allowedTypes = when (variant) {
            // Variants 2 to 10 share one type list; any variant not listed gets 2 here and
            // handleViewUri below.
            0 -> intArrayOf(3)
            1 -> intArrayOf(8)
            11 -> intArrayOf(1)
            in 2..10 -> intArrayOf(4)
            else -> intArrayOf(2)
        }

        // Suspends until CompleterCallback resumes cont; resuming it twice throws
        // IllegalStateException.
        val selected = suspendCoroutine<List<FileInfo>> { cont ->
            val pickerMode = if (FilePickerDialog.canUseDocumentTree())
                1
            else
                2

            FilePickerDialog.requestPicker(
                pickerMode,
                1,
                CompleterCallback(cont, 2),
                activity,
                allowedTypes
            )
        }

        // An empty selection or a detached listener ends without running any tool.
        val selectedFile = selected.firstOrNull() ?: return
        val listener = fragment.listener ?: return
        val uri = selectedFile.fileUri
        // Throws ClassCastException if the listener is not MainActivity.
        val mainActivity = listener as MainActivity

        // The variant selects which tool runs on the picked file
        when (variant) {

            // Tasks run in the activity's lifecycleScope, so they are cancelled when that activity
            // is destroyed, not the fragment.
            0 -> mainActivity.lifecycleScope.launch(block = PdfExtractTask(mainActivity, uri))

            1 -> mainActivity.lifecycleScope.launch(block = SaveScanCopy(mainActivity, uri))

            2 -> {
                val intent = Intent(mainActivity, PdfPageDeleteActivity::class.java)
                intent.putExtra("uri", uri)
                // Falls back to startActivity when no launcher is registered.
                mainActivity.pdfCreationLauncher?.launch(intent) ?: mainActivity.startActivity(intent)
            }

            3 -> mainActivity.lifecycleScope.launch(block = PdfRotateTask(mainActivity, uri))

            4 -> mainActivity.lifecycleScope.launch(block = PdfExportTask(mainActivity, uri))

            5 -> mainActivity.lifecycleScope.launch(block = PdfShareTask(mainActivity, uri))

            6 -> mainActivity.importFileUri(uri)

            7 -> mainActivity.lifecycleScope.launch(block = PdfPrintTask(mainActivity, uri))

            8 -> mainActivity.importPdfUri(uri)

            9 -> mainActivity.importImageUri(uri)

            10 -> mainActivity.lifecycleScope.launch(block = PdfCompressTask(mainActivity, uri))

            11 -> mainActivity.importUriAsDocument(uri)

            else -> mainActivity.handleViewUri(uri)
        }
    }
}
