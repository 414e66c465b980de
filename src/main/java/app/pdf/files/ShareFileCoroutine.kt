/*
 * Zips the given URIs into an archive with the given name on the IO dispatcher. It then shares the
 * resulting file from the host activity once it is back on the caller's context.
 */
package app.pdf.files

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.files.ZipUrisWithNameTask
import logging.Logger2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils

class ShareFileCoroutine(
    private val fileName: String,
    private val uris: Array<out Uri>,
    private val host: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val copied = uris.copyOf()
        // The path string the task returns becomes the file that gets shared.
        val path = withContext(
            Dispatchers.IO,
            ZipUrisWithNameTask(copied, fileName, null) as suspend CoroutineScope.() -> String
        )
        Logger2.info("shareFile .. . .")
        AppUtils.shareFilePath(host, File(path))
    }
}
