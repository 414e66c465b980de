package app.picturelist

import app.files.FileExporter
import com.velritec.pdf.R
import com.velritec.pdf.ui.fragment.DocFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DocRefresher(private val fragment: DocFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Files are deleted only when the user confirms.
        if (!FileExporter.confirm(
            fragment.childFragmentManager,
            fragment.getString(R.string.doc_confirm_exit)
        )) return
        val viewModel = fragment.docViewModel
        // deleteRecursively also removes directories with their contents.
        viewModel.selectedFiles.forEach { it.file.deleteRecursively() }
        viewModel.selectedFiles.clear()
        // The emptied list is published so observers drop the selection.
        viewModel.selectedFilesLiveData.postValue(viewModel.selectedFiles)
        viewModel.loadFiles()
    }
}
