/*
 * Lets the user pick images from the album once the read-images permission is granted, with a pick
 * limit based on membership. Results go to a DispatchCallback with code 2 on the fragment. The
 * same limit is passed to the tips listener, so its warning matches the cap.
 */
package app.picturelist

import android.Manifest
import android.os.Build
import app.account.AccountManager
import app.core.dispatch.DispatchCallback
import app.pdf.files.FileActions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.velritec.pdf.ui.fragment.PhotoAlbumFragment
import util.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PhotoAlbumPicker(private val fragment: PhotoAlbumFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pick()

    suspend fun pick() {
        // Android 13 and later ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        val ok = FileActions.requestPermissions(
            fragment.requireContext(),
            arrayOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )

        // Both false and null count as refusal, and no gallery opens.
        if (ok != true) return

        // Admin members may pick up to 10 images; everyone else may pick 1.
        val maxSelectNum = if (AccountManager
                .getInstance().isAdminMember()
        ) 10 else 1
        PictureSelector.create(fragment.requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .isPreviewFullScreenMode(false)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum)
            .setDefaultLanguage(2)
            .setImageEngine(AppUtils.helper)
            .isDisplayCamera(false)
            .setSelectLimitTipsListener(
                SelectLimitTipsListener(
                    maxSelectNum
                )
            )
            .forResult(DispatchCallback(2, fragment) as OnResultCallbackListener<LocalMedia>)
    }
}
