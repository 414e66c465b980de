/*
 * Opens a home-screen document record after running a configured function flow in the fragment's
 * child fragment manager. Convertible files go through the viewer flow and the rest through the
 * document flow. The class wraps the function in a suspend (CoroutineScope) -> Unit block.
 */
package app.picturelist

import app.config.DisplayConfig
import app.documents.DocumentRecord
import app.filetypes.FileTypes
import app.pdf.files.FileActions
import com.velritec.pdf.ui.fragment.HomeFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class HomeFlowTask(private val flowItem: DocumentRecord, private val fragment: HomeFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HomeFlowTask(flowItem, fragment)
}

/**
 * Pictures, text and extensions found in no list go through the viewer flow; office files and PDFs
 * take the document flow.
 */
suspend fun HomeFlowTask(flowItem: DocumentRecord, fragment: HomeFragment) {
    // The checks run top to bottom and the first match wins. So an extension listed in both the
    // image and PDF lists counts as convertible.
    val isConvertibleFile = when {
        flowItem.extension in FileTypes.imageExts -> true

        flowItem.extension in FileTypes.textExts -> true

        flowItem.extension in FileTypes.wordExts || flowItem.extension in FileTypes.excelExts ||
            flowItem.extension in FileTypes.pptExts -> false

        flowItem.extension in FileTypes.pdfExts -> false

        else -> true
    }
    if (isConvertibleFile) {
        val resultSuccessful = FileActions.runFuncFlow(
            fragment.childFragmentManager,
            DisplayConfig.viewerFlow
        )
        // A false flow result opens nothing, and so does a missing listener.
        if (resultSuccessful) {
            fragment.toolSelectListener?.openViewer(flowItem)
        }
    } else {
        val success = FileActions.runFuncFlow(
            fragment.childFragmentManager,
            DisplayConfig.documentFlow
        )
        if (success) {
            fragment.toolSelectListener?.openDocument(flowItem)
        }
    }
}
