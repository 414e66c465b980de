/*
 * Loads the document behind a RecentFilesFragment's uri while a loading dialog is shown;
 * LoadDocPreviewCoroutine only forwards to loadDocPreview. The pager is hidden first and shown
 * again only when FileExporter.fetchUri returns null; otherwise the document goes to the adapter.
 * dismissLater runs on both paths.
 */
package app.picturelist

import android.view.View
import android.widget.LinearLayout
import app.files.FileExporter
import app.dialogs.LoadingDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadDocPreviewCoroutine(private val fragment: RecentFilesFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadDocPreview()
}

suspend fun RecentFilesFragment.loadDocPreview() {
    LoadingDialog.showDialog(requireActivity())
    
    (binding!!.pager as LinearLayout).visibility = View.GONE
    // The result is stored in resource before the null check, so a failed fetch leaves resource as
    // null.
    resource = FileExporter.fetchUri(uri, childFragmentManager)
    val document = resource
    if (document == null) {
        (binding!!.pager as LinearLayout).visibility = View.VISIBLE
    } else {
        adapter.setDocument(document)
    }

    LoadingDialog.dismissLater()
}
