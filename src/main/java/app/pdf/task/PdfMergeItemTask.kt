/*
 * Adds one chosen file to the merge list through PdfMergeActivity.addFileItem on the receiver
 * activity.
 */
package app.pdf.task

import com.velritec.pdf.ui.activity.PdfMergeActivity
import com.priratra.globallibs.file.FileInfo

suspend fun PdfMergeActivity.PdfMergeItemTask(fileInfo: FileInfo) {
    PdfMergeActivity.addFileItem(this, fileInfo)
}
