/*
 * Closes the progress dialog when the image conversion fails, ignoring the throwable.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.ui.dialog.ProgressDialog

object DocToImgErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // 结束时关闭进度对话框
        ProgressDialog.hide();
    }
}
