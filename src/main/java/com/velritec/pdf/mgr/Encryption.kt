/*
 * Sets a password on a PDF and records the output file under the source's name. It charges non-VIP
 * users one free use, then reloads the file list and offers to open its first entry.
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.model.FileViewModel
import com.velritec.pdf.ui.dialog.ProgressDialog
import com.velritec.pdf.utils.MyFileUtil
import com.velritec.pdf.utils.PdfUtil
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.FreetryMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.ui.dialog.Tips

suspend fun encryption(originInfo: FileInfo?, fragment: Fragment) {
    val fInfo =
        originInfo ?: AppMgr.getSelectedFileInfo(fragment.activity, "pdf")
    ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)

    // On failure, reasonObj goes to the system-error tip, and nothing is recorded or charged.
    val r = PdfUtil.setPassword(fragment.activity, fInfo.fileUri)
    ProgressDialog.hide()
    if (!r.onSuccess) {
        Tips.tipSysErr(fragment.activity, r.reasonObj)
        return
    }

    // The output takes the source's display name. If dataObj is null despite success, the !!
    // throws.
    val rInfo = FileUtil.getFileInfo(r.dataObj!!.path)
    rInfo.fileName = fInfo.fileName
    MyFileUtil.addFile(rInfo)

    if (!MainMgr.getInstance().isVIP()) {
        // The free count is consumed only after a successful encryption, and only for non-VIP
        // users.
        FreetryMgr.getInstance().consumeFreeCount(Constants.PDF_ENCRYPTION)
    }

    val activity = fragment.activity
    if (activity == null) {
        return
    }
    val viewModel = ViewModelProvider(activity)[FileViewModel::class.java]
    val files = viewModel.loadFiles()
    // An empty reload skips the success dialog, but the file has already been added and charged.
    if (files.isEmpty()) {
        // 这里不读文件就算了，不管了。
        return
    }

    val tip = AppInfo.appContext.getString(R.string.msg_file_processing_successful)
    val btnOpen = AppInfo.appContext.getString(R.string.btn_view)
    // The preview opens only if tipDialog returns true.
    if (AppMgr.tipDialog(fragment.activity, tip, okString = btnOpen)) {
        AppMgr.goConvertPreviewActivity(activity, files[0])
    }
}
