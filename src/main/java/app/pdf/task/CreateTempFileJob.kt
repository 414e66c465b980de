package app.pdf.task

import android.net.Uri
import app.pdf.files.FileActions
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun createTempFileJob(activity: MainActivity, uri: Uri) {

    val baseFileName = StringResources.getString(R.string.filename_pdf)
    val currentTime = Date()
    val dateFormat = SimpleDateFormat(
        "yyyy-MM-dd-HH-mm-ss"
        , Locale.getDefault()
    )
    val formattedTime = dateFormat.format(currentTime)

    val fileName = AppUtils.sanitizeFileName("$baseFileName$formattedTime")

    FileActions.convertUri(activity, uri, fileName)

    activity.routeToDocument(false)
}
