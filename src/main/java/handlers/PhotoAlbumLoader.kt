/*
 * Runs as a suspend block on a coroutine scope. It waits for the images permission, then opens the
 * gallery and returns without waiting for a pick. The picker's callbacks later add the picks to
 * the fragment's OcrViewModel and, on the main thread, either close the screen or move on to
 * cropping.
 */
package handlers

import android.Manifest
import android.net.Uri
import android.os.Build
import app.account.AccountManager
import app.pdf.files.FileActions
import app.picturelist.SelectLimitTipsListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.obtevel.ocrlibs_kt.R
import com.obtevel.ocrlibs_kt.ui.fragment.PhotoAlbumFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import util.AppUtils

/**
 * The OCR module's album step (as PhotoAlbumPicker is the app's): with the images permission the
 * gallery opens (members pick up to 10, others 1); the picked images join the OcrViewModel and the
 * crop step follows. Cancelling or picking nothing closes the screen.
 */
class PhotoAlbumLoader(private val fragment: PhotoAlbumFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ok = FileActions.requestPermissions(fragment.requireContext(), arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        ))
        // A null answer counts as refused, the same as false, and then the gallery never opens.
        if (ok != true) return
        // The same cap goes to SelectLimitTipsListener so the tip at the limit matches it: 10 for
        // an admin member, 1 otherwise.
        val maxSelectNum = if (AccountManager.getInstance().isAdminMember()) 10 else 1
        PictureSelector.create(fragment.requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .isPreviewFullScreenMode(false)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum)
            .setImageEngine(AppUtils.helper)
            .isDisplayCamera(false)
            .setSelectLimitTipsListener(SelectLimitTipsListener(maxSelectNum))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    for (media in result) {
                        // Below API 29 the picker gives a file path, which is wrapped as a file
                        // Uri. From 29 on the path is already a Uri string, so it is parsed.
                        val uri = if (Build.VERSION.SDK_INT < 29) Uri.fromFile(File(media.path)) else Uri.parse(media.path)
                        fragment.ocrViewModel.addImage(uri)
                    }
                    // The check covers the whole task list, not only this pick. So when earlier
                    // pictures are present, an empty result still leads to cropping.
                    fragment.mainHandler.post {
                        if (fragment.ocrViewModel.items.isEmpty()) fragment.activity?.finish()
                        else fragment.navController.navigate(R.id.ocr_crop_fragment)
                    }
                }

                override fun onCancel() {
                    fragment.mainHandler.post { fragment.activity?.finish() }
                }
            })
    }
}
