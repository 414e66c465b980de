package app.picturelist

import android.net.Uri
import androidx.core.os.bundleOf
import app.dialog.ProgressDialogHelper
import app.files.MediaFiles
import app.pdf.files.FileActions
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The picture list's text button: each picture (its processed result when there is one) is
 * uploaded and read by the backend's OCR task (FileActions.collectOcrText); the text is kept in a
 * text file, which the text screen (UriTextFragment, argument "uri") shows.
 */
class OcrTextCollector(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        ProgressDialogHelper.show(fragment.requireActivity())
        try {
            val urls = fragment.ocrViewModel.pictures.map {
                val picture = it as PictureBean
                // A failed upload has been reported by fetchUri; nothing is read then.
                Uri.parse(MediaFiles.fetchUri(picture.resultUri ?: picture.uri) ?: throw CancellationException())
            }
            val file = File(MediaFiles.newCachePath("txt"))
            file.writeText(FileActions.collectOcrText(urls))
            fragment.navController.navigate(R.id.action_addPictureFragment_to_ocrTextFragment, bundleOf("uri" to Uri.fromFile(file)))
        } finally {
            ProgressDialogHelper.dismissProgress()
        }
    }
}
