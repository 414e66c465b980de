/*
 * Converts a PDF into a document with extension targetExt after login and VIP or free-use checks.
 * It reads any PDF password first, then runs the conversion on the IO dispatcher and passes the
 * outcome to ToolsMgr.
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import com.velritec.pdf.R
import com.velritec.pdf.ui.dialog.ProgressDialog
import com.velritec.pdf.utils.PdfUtil
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pdfToDocFlow(
    fragment: Fragment,
    key: String,
    originInfo: FileInfo?,
    targetExt: String
) {
    if (!AppMgr.goLogin(fragment)) {
        return
    }
    if (!AppMgr.goVip(fragment, key)) {
        Tips.tip(fragment.activity, R.string.msg_free_exhausted_tip)
        return
    }

    // When originInfo is null, the currently selected pdf file is used.
    val finalOriginInfo = originInfo ?: AppMgr.getSelectedFileInfo(fragment.activity, "pdf") as FileInfo
    ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)

    val passwordBean = PdfUtil.getPassword(fragment.activity, finalOriginInfo.fileUri)
    if (!passwordBean.onSuccess) {
        ProgressDialog.hide()
        Tips.tipSysErr(fragment.activity, passwordBean.reasonObj)
        return
    }

    // A missing password becomes an empty string for convertToDoc.
    val password = passwordBean.dataObj as String? ?: ""

    val result = withContext(Dispatchers.IO) {
        ToolsMgr.convertToDoc(finalOriginInfo, targetExt, finalOriginInfo.fileName, password)
    }

    // The dialog is hidden before result handling, whatever the conversion returned.
    ProgressDialog.hide()
    ToolsMgr.processingConversionResults(fragment, result, key)
}
