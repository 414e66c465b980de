package app.picturelist

import android.view.View
import android.widget.LinearLayout
import app.files.FileExporter
import app.dialogs.LoadingDialog

suspend fun RecentFilesFragment.loadDocPreview() {
    LoadingDialog.showDialog(requireActivity())
    
    (binding!!.emptyLayout as LinearLayout).visibility = View.GONE
    savedDocument = FileExporter.fetchUri(uri, childFragmentManager)
    // Read into a local so the null check smart-casts.
    val document = savedDocument
    if (document == null) {
        (binding!!.emptyLayout as LinearLayout).visibility = View.VISIBLE
    } else {
        adapter.setDocument(document)
    }

    // Dismissal runs on both outcomes.
    LoadingDialog.dismissLater()
}
