/*
 * Drains the view model's picture channel until it closes. Each picture that has no result yet and
 * is still in the list gets enhanced and saved. Loading is flagged and the list is re-published
 * with setPictures(null) both before and after the work, so observers see the state change.
 */
package app.pdf.events

import android.net.Uri
import app.files.MediaFiles
import app.pdf.files.FileActions
import com.velritec.pdf.data.bean.PictureBean
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.Continuation

class SaveImagesCoroutine @JvmOverloads constructor(
    private val scope: PictureListViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.channel.consumeEach { item ->
            val picture = item as PictureBean
            // Skips pictures already processed or removed from the list since they were queued.
            if (picture.resultUri == null && scope.pictures.contains(picture)) {
                picture.isLoading = true
                scope.setPictures(null)
                try {
                    val fetched = MediaFiles.fetchUri(picture.uri)
                    val enhanced = FileActions.enhanceImage(fetched!!)
                    val file = MediaFiles.saveBase64Jpeg(enhanced)
                        ?: throw IOException()
                    picture.resultUri = Uri.fromFile(file)
                } catch (e: Exception) {
                    // Any failure falls back to the source URI, so a handled picture always ends
                    // with a result. This includes a null fetch hitting `!!` and a null save
                    // raising IOException.
                    picture.resultUri = picture.uri
                }
                picture.isLoading = false
                scope.setPictures(null)
            }
        }
    }
}
