/*
 * Function object that hides the progress dialog for any throwable and discards the throwable.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.ui.dialog.ProgressDialog

object EncryptionExceptionHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ProgressDialog.hide()
    }
}
