/*
 * Hides the progress dialog whenever a failure reaches this handler; the throwable itself is
 * ignored.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.ui.dialog.ProgressDialog

object DecryptionErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // 结束时关闭进度对话框
        ProgressDialog.hide();
    }
}
