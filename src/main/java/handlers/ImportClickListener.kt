package handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.priratra.globallibs.file.FileInfo
import com.welbelio.ktlibs.ui.activity.KtImportFileActivity
import models.ImportViewModel

/** Ends the import screen with the picked files' uris ("uriList", the first also as data). */
fun returnFiles(activity: KtImportFileActivity, files: List<FileInfo>) {
    val uris = ArrayList<Uri>(files.map { it.fileUri })
    val result = Intent().putParcelableArrayListExtra("uriList", uris)
    result.data = uris.firstOrNull()
    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.setResult(Activity.RESULT_OK, result)
    activity.finish()
}

/** The import screen's header: 0 back, 1 confirm the marked files (none marked: nothing happens). */
class ImportClickListener(private val activity: KtImportFileActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        val selected = (activity.viewModel.value as ImportViewModel).selected
        if (selected.isNotEmpty()) returnFiles(activity, ArrayList(selected))
    }
}
