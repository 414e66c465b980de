/*
 * Zips the given URIs on the IO dispatcher, then shares the archive file from the host activity
 * once it is back on the caller's context.
 */
package app.pdf.files

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.files.ZipUrisTask
import logging.Logger2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils

class ShareUrisCoroutine(private val uris: Array<out Uri>, private val host: FragmentActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val copied = uris.copyOf()
        // The task gets its own copy of the array, and its returned path names the archive.
        val path = withContext(Dispatchers.IO, ZipUrisTask(copied, null) as suspend CoroutineScope.() -> String)
        Logger2.info("shareFile .. . .")
        AppUtils.shareFilePath(host, File(path))
    }
}
