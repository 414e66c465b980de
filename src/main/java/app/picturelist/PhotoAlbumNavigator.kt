package app.picturelist

import com.velritec.pdf.R
import com.velritec.pdf.ui.fragment.PhotoAlbumFragment
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PhotoAlbumNavigator(private val fragment: PhotoAlbumFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = navigate()

    suspend fun navigate() {
        // Navigation is not allowed while the fragment state is saved
        while (fragment.isStateSaved)
            // Polls every 10 ms with no upper limit on the wait.
            delay(10)
        // Leaves without navigating when no picture was chosen.
        if (fragment.ocrViewModel.pictures.isEmpty()) return
        // Several pictures: the crop goes back to the list (CropClickListener), so the list goes under it
        if (fragment.ocrViewModel.pictures.size > 1) fragment.navController.navigate(R.id.action_photoAlbumFragment_to_pictureList, null)
        fragment.navController.navigate(R.id.action_photoAlbumFragment_to_cropFragment, null)
    }

}
