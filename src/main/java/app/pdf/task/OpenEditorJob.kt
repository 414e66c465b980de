package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Intent
import android.net.Uri
import app.filetypes.FileTypes
import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.EditActivity
import com.velritec.pdf.ui.activity.MainActivity
import com.priratra.globallibs.file.FileInfo

/** Started as a coroutine block (launch(block = OpenEditorJob(...))) or through run(). */
class OpenEditorJob @JvmOverloads constructor(private val activity: MainActivity, private val doc: DocumentRecord, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    ProgressDialogHelper.show(activity)
    try {

    var pdfUri: Uri? = null
    val f0 = doc.origins.firstOrNull() as FileInfo?
    if (f0 != null && FileTypes.pdfExts.contains(f0.fileExt)) {
        if (doc.results.isNotEmpty()) {
            pdfUri = f0.fileUri
        }
    }

    // 1. Get the file to open (result first, then origin)
    val f: FileInfo = (if (doc.results.isEmpty()) doc.origins else doc.results).firstOrNull() as FileInfo? ?: return

    val path = f.fileUri.path ?: return

    // 2. Open the local file
    val p = FileActions.openLocalFile(f) ?: return

    // The editor works the document's type out from the name's extension
    val fn = doc.fileName + "." + f.fileExt
    val fs = f.fileSize

    // 3. Create EditActivity intent
    Intent(activity, EditActivity::class.java).apply {
        putExtra("editorUrl", p)
        putExtra("fileSavePath", path)
        putExtra("fileName", fn)
        putExtra("fileSize", fs.toInt())
        putExtra("pdfUri", pdfUri)
    }.let { intent ->
        // 4. Start the EditActivity
        activity.startActivity(intent)
    }
    } finally {
        ProgressDialogHelper.dismissProgress()
    }
}
}
