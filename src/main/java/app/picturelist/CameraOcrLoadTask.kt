package app.picturelist

import app.dialogs.LoadingDialog
import app.pdf.events.RotatePicturesContinuation
import com.velritec.pdf.R
import com.velritec.pdf.ui.fragment.CameraFragment
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CameraOcrLoadTask(private val fragment: CameraFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CameraOcrLoadTask(fragment)
}

suspend fun CameraOcrLoadTask(fragment: CameraFragment) {
    // Polls every 10 ms until the fragment's state is no longer saved, then shows a dialog or
    // navigates. The loop never ends while the state stays saved.
    while (fragment.isStateSaved) {
        delay(10)
    }
    val viewModel = fragment.ocrViewModel
    if (viewModel.pictures.isEmpty()) return
    when (viewModel.pendingIndex) {
        // Pending index 4 rotates the pictures on the IO dispatcher and returns the resulting URIs
        // instead of navigating.
        4 -> {
            LoadingDialog.showDialog(fragment.requireActivity())
            @Suppress("UNCHECKED_CAST")
            val uris = withContext(
                Dispatchers.IO,
                RotatePicturesContinuation(viewModel, null) as suspend CoroutineScope.() -> List<Uri>
            )
            fragment.listener?.finishWithUris(uris)
        }
        2, 3 -> fragment.navController.navigate(R.id.action_fragment_camera_to_fragment_image, null)
        else -> {
            // A single picture goes straight to OCR; several go to the image screen.
            if (viewModel.pictures.size == 1) {
                fragment.navController.navigate(R.id.action_fragment_camera_to_fragment_ocr, null)
            } else {
                fragment.navController.navigate(R.id.action_fragment_camera_to_fragment_image, null)
            }
        }
    }
}
