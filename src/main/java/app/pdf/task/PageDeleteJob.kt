/*
 * Loads the activity's file into the page-delete screen, and does nothing when fileUri is null.
 */
package app.pdf.task

import com.velritec.pdf.ui.activity.PdfPageDeleteActivity

suspend fun pageDeleteJob(activity: PdfPageDeleteActivity) {
    PdfPageDeleteActivity.loadDocument(activity, activity.fileUri ?: return)
}
