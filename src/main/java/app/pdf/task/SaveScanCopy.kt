package app.pdf.task

import android.net.Uri
import app.pdf.files.FileActions
import app.res.StringResources
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import util.AppUtils

suspend fun saveScanCopy(activity: MainActivity, uri: Uri) {
    val displayName = StringResources.get(R.string.files_scan_folder)!!
    val dateStamp = SimpleDateFormat(
        "yyyy-MM-dd-HH-mm-ss", Locale.getDefault()
    ).format(Date())
    val fileName = AppUtils.filterFileName("$displayName$dateStamp")
    FileActions.convertUri(activity, uri, fileName)
    activity.routeToDocument(false)
}
