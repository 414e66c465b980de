package handlers

import app.filetypes.FileTypes
import app.files.MediaFiles
import app.media.files.FileInfoFactory
import app.media.files.FileUtils
import com.priratra.globallibs.file.FileInfo
import com.welbelio.ktlibs.ui.activity.KtImportFileActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import models.ImportViewModel

/** The screen's extension list of a type: 1 Word, 2 Excel, 3 PPT, 4 PDF, 6 images, 8 text. */
fun importExtensions(type: Int): Array<String> = if (type == 8) FileTypes.textExts else FileTypes.EXTENSIONS[type]

/**
 * Fills the import screen: the pick limit, then the media store's files of the asked types and,
 * with needAppFile, the app's own documents of those types.
 */
class ImportCoroutine(private val activity: KtImportFileActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel.value as ImportViewModel
        model.count = activity.maxSize
        val exts = activity.typeList.flatMap { importExtensions(it).toList() }.toTypedArray()
        if (exts.isEmpty()) return
        model.files.value = withContext(Dispatchers.IO) {
            val found = ArrayList<FileInfo>(FileUtils.queryMediaFiles(exts, 0))
            if (activity.needAppFile) {
                File(MediaFiles.storageDir).walkTopDown()
                    .filter { it.isFile && it.extension.lowercase() in exts }
                    .forEach { found.add(FileInfoFactory.create(it.absolutePath)) }
            }
            found
        }
    }
}
