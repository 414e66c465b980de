/*
 * Converts the content at a Uri into a new file, then routes the activity to the document view.
 * The file is named from a string resource plus the current time. It is launched as a coroutine
 * block, and invoke forwards to run.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.net.Uri
import app.res.StringResources
import util.AppUtils
import app.pdf.files.FileActions
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Started as a coroutine block (launch(block = CreateTempFileJob(...))) or through run(). */
class CreateTempFileJob @JvmOverloads constructor(private val activity: MainActivity, private val uri: Uri, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

    val baseFileName = StringResources.getString(R.string.filename_pdf)
    val currentTime = Date()
    // The pattern has only digit fields and dashes, so the time part has no spaces or colons. The
    // default locale can still change which digits are used.
    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd-HH-mm-ss"
        , Locale.getDefault()
    )
    val formattedTime = dateFormat.format(currentTime)

    // The base text and the time are joined with no separator, so the time digits follow the
    // resource text directly.
    val fileName = AppUtils.sanitizeFileName("$baseFileName$formattedTime")

    FileActions.convertUri(activity, uri, fileName)

    // Routing starts only after convertUri returns, because nothing in run switches dispatchers or
    // launches new work.
    activity.routeToDocument(false)
}
}
