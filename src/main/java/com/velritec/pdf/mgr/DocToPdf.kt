/*
 * Converts a document to PDF once the login and VIP or free-use checks pass. The conversion runs
 * on the IO dispatcher while a progress dialog shows. The result then goes to the shared result
 * handling.
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import com.velritec.pdf.R
import com.velritec.pdf.ui.dialog.ProgressDialog
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文档转pdf
 */
suspend fun docToPdf(originExt: String, fragment: Fragment, originInfo: FileInfo?) {
    // Built from the extension, so "doc" gives "doc2pdf". The same name goes to the VIP check and
    // to the result handling.
    val bufferAbilityName = originExt + "2pdf"
    if (!AppMgr.goLogin(fragment)) {
        return
    }

    if (!AppMgr.goVip(fragment, bufferAbilityName)) {
        Tips.tip(fragment.activity, R.string.msg_free_exhausted_tip)
        return
    }

    // 待转换的文件
    val fInfo = originInfo ?: AppMgr.getSelectedFileInfo(fragment.activity, originExt)

    ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)
    val result = withContext(Dispatchers.IO) {
        DocToPdfConvert(fInfo)()
    }
    ProgressDialog.hide()

    ToolsMgr.processingConversionResults(fragment, result, bufferAbilityName)
}
