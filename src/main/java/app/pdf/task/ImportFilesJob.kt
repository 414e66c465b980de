/*
 * Exports the single file at the given Uri under filePath through MediaFiles, then routes the
 * activity to the document view.
 */
package app.pdf.task

import android.net.Uri
import app.files.MediaFiles
import com.velritec.pdf.ui.activity.MainActivity

suspend fun importFilesJob(filePath: String, uri: Uri, activity: MainActivity) {

    val files = listOf(uri)

    MediaFiles.exportFiles(filePath, files)

    activity.routeToDocument(false)
}
