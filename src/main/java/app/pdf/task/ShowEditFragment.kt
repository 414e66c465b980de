/*
 * Fetches the URI's content via FileExporter using the activity's fragment manager; the result is
 * untyped.
 */
package app.pdf.task

import android.net.Uri
import app.files.FileExporter
import com.velritec.pdf.ui.activity.EditActivity

suspend fun showEditFragment(uri: Uri, activity: EditActivity): Any? {
    return FileExporter.fetchUri(
        uri, activity.supportFragmentManager
    )
}
