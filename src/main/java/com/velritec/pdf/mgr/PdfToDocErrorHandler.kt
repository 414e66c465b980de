/*
 * Error callback that only hides the shared progress dialog.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.ui.dialog.ProgressDialog

object PdfToDocErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ProgressDialog.hide()
    }
}
