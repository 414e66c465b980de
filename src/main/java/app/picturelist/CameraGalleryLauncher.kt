/*
 * Opens the image gallery so the user can add pictures to the OCR view model, capped at the slots
 * still free. It asks for the read-images permission first. It then builds a selector whose mode
 * depends on the count value, and sends the picked media to a DispatchCallback bound to the
 * fragment.
 */
package app.picturelist

import android.Manifest
import android.os.Build
import app.core.dispatch.DispatchCallback
import app.pdf.files.FileActions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.velritec.pdf.ui.fragment.CameraFragment
import util.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CameraGalleryLauncher(private val fragment: CameraFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = launch()

    suspend fun launch() {
        val maxPictures = fragment.ocrViewModel.maxPictures
        // Free slots are the cap minus the pictures already held, so a cap of 9 with 3 pictures
        // gives 6.
        val remainingSlots = maxPictures - fragment.ocrViewModel.pictures.size
        val ok = FileActions.requestPermissions(
            fragment.requireContext(),
            arrayOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        // The permission is requested even when no slots are free. A false or null result, or a
        // full list, ends here before any gallery opens.
        if (ok != true || remainingSlots <= 0) return

        val selector = PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            .apply {
                val countLiveData = fragment.ocrViewModel.countLiveData.value
                // A count of exactly 0 selects single mode with direct return. A null or any other
                // value selects multiple mode, and only that branch is capped at remainingSlots.
                if (countLiveData != null && countLiveData == 0) {
                    setSelectionMode(SelectModeConfig.SINGLE).isDirectReturnSingle(true)
                } else isPreviewFullScreenMode(false).setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setMaxSelectNum(remainingSlots)
            }
        selector.setDefaultLanguage(2)
            .setImageEngine(AppUtils.helper)
            .isDisplayCamera(false)
            .forResult(DispatchCallback(1, fragment) as OnResultCallbackListener<LocalMedia>)
    }
}
