package handlers

import com.obtevel.ocrlibs_kt.ui.fragment.PictureListFragment
import items.PictureItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Takes pictures into the OCR picture list: the ones not yet in the task join it, then all are
 * enhanced on the first pass, and only the new ones after that.
 */
class PictureUploadCoroutine(
    private val fragment: PictureListFragment,
    private val pictures: ArrayList<PictureItem>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = fragment.ocrViewModel.items
        val added = pictures.filter { p -> items.none { it === p } }
        items.addAll(added)
        fragment.ocrViewModel.submit(null)
        if (fragment.pendingScan) {
            fragment.scanAllPictures()
        } else {
            for (picture in added) fragment.scanOnePicture(items.indexOfFirst { it === picture }, true)
        }
    }
}
