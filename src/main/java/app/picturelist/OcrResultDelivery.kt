package app.picturelist

import android.net.Uri
import app.dialogs.LoadingDialog
import app.pdf.events.RotatePicturesContinuation
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.ui.fragment.CropFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrResultDelivery(private val fragment: CropFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deliver()

    suspend fun deliver() {
        // The loading dialog is shown before the IO work and is not dismissed in this method.
        LoadingDialog.showDialog(fragment.requireActivity())
        @Suppress("UNCHECKED_CAST")
        val uriList = withContext(
            Dispatchers.IO,
            RotatePicturesContinuation(fragment.ocrViewModel, null) as suspend CoroutineScope.() -> List<Uri>
        )
        // A listener that is not an OcrActivity throws here. A null listener skips finishing.
        val activity = fragment.listener as OcrActivity?
        activity?.finishWithUris(uriList)
    }
}
