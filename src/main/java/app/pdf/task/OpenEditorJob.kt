package app.pdf.task

import android.content.Intent
import android.net.Uri
import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.EditActivity
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo

suspend fun openEditorJob(activity: MainActivity, doc: DocumentRecord) {
    ProgressDialogHelper.show(activity)

    val h = FileHolder(1)
    val f0 = doc.origins.firstOrNull()
    if (f0 != null && FileTypes.pdfExts.contains(f0.fileExt)) {
        if (doc.results.isNotEmpty()) {
            h.value = f0.fileUri
        }
    }

    // 1. Get the file to open (result first, then origin)
    val f: FileInfo = (if (doc.results.isEmpty()) doc.origins else doc.results).firstOrNull() ?: return

    val path = f.fileUri.path ?: return

    // 2. Open the local file
    val p = FileActions.openLocalFile(f) ?: return

    val fn = doc.fileName
    val fs = f.fileSize

    // 3. Create EditActivity intent
    Intent(activity, EditActivity::class.java).apply {
        putExtra("editorUrl", p)
        putExtra("fileSavePath", path)
        putExtra("fileName", fn)
        putExtra("fileSize", fs.toInt())
        putExtra("pdfUri", h.value as Uri?)
    }.let { intent ->
        // 4. Start the EditActivity
        activity.startActivity(intent)
    }
}
