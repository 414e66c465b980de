package app.picturelist

import android.net.Uri
import app.dialogs.LoadingDialog
import app.pdf.events.RotatePicturesContinuation
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.ui.fragment.PictureListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrResultLoader(private val fragment: PictureListFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        LoadingDialog.showDialog(fragment.requireActivity())
        val viewModel = fragment.ocrViewModel
        // The rotation work runs on the IO dispatcher so it stays off the main thread.
        @Suppress("UNCHECKED_CAST")
        val result = withContext(
            Dispatchers.IO,
            RotatePicturesContinuation(viewModel, null) as suspend CoroutineScope.() -> List<Uri>
        )
        // A null callback skips finishing, and a callback that is not an OcrActivity throws on the
        // cast.
        fragment.callback?.let { (it as OcrActivity).finishWithUris(result) }
    }
}
