/*
 * Saves the content at the given URI under a name built from the merged-files folder string plus a
 * timestamp, then routes the main activity to its document view.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.net.Uri
import app.pdf.files.FileActions
import app.res.StringResources
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import util.AppUtils

/** Started as a coroutine block (launch(block = SaveMergedCopy(...))) or through run(). */
class SaveMergedCopy @JvmOverloads constructor(private val activity: MainActivity, private val uri: Uri, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
    val displayName = StringResources.get(R.string.files_merged_folder)!!
    // The stamp has one-second precision and is joined to the name with no separator, so two saves
    // in the same second build the same name.
    val dateStamp = SimpleDateFormat(
        "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
    ).format(Date())
    val fileName = AppUtils.sanitizeFileName("$displayName$dateStamp")
    FileActions.convertUri(activity, uri, fileName)
    activity.routeToDocument(false)
}
}
