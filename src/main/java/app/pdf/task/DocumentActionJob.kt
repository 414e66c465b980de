package app.pdf.task

import androidx.fragment.app.FragmentActivity
import app.documents.DocumentRecord
import app.pdf.files.FileActions
import com.priratra.globallibs.file.FileInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Document menu, share: shares the document's files under its name (its results, or its sources
 * when it has none).
 */
class DocumentActionJob @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val doc: DocumentRecord,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val files = if (doc.results.isEmpty()) doc.origins else doc.results
        val uris = files.map { (it as FileInfo).fileUri }
        if (uris.isEmpty()) return
        FileActions.openUrisNamed(activity, doc.fileName, *uris.toTypedArray())
    }
}
