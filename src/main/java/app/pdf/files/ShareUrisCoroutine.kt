package app.pdf.files

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.files.ZipUrisTask
import logging.Logger2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AppUtils

class ShareUrisCoroutine(private val uris: Array<Uri>, private val host: FragmentActivity) {
    suspend fun invoke() {
        // Zips a copy of the uris on the IO dispatcher, then shares back on the caller's context.
        val copied = uris.copyOf()
        val path = withContext(Dispatchers.IO, ZipUrisTask(copied))
        Logger2.info("shareFile .. . .")
        AppUtils.shareFilePath(host, File(path))
    }
}
