package app.pdf.task

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.documents.DocumentRecord
import app.pdf.events.LocalFileViewModel
import app.pdf.files.FileActions
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Document menu, rename: asks for the new name, renames the document and reloads the list. */
class ShowToastRunnable @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val doc: DocumentRecord,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FileActions.renameFile(activity.supportFragmentManager, doc, "")
        ViewModelProvider(activity).get(LocalFileViewModel::class.java).loadFiles()
    }
}
