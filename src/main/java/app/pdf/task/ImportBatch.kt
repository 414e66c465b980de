package app.pdf.task

import app.documents.DocumentRecord
import app.files.MediaFiles
import com.priratra.globallibs.file.FileInfo
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Stores [files] together as a new document named after [doc] and the time. */
suspend fun importBatch(files: List<FileInfo>, doc: DocumentRecord): DocumentRecord {
    val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
    return MediaFiles.exportFiles(AppUtils.sanitizeFileName(doc.fileName + "-" + time), files.map { it.fileUri })
}
