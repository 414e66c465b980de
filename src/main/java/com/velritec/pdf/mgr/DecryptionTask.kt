/*
 * Removes the password from a PDF, registers the decrypted copy under the original file's name,
 * and offers to open a preview. The file info comes from the constructor or, when that is null,
 * from the current PDF selection. The progress dialog is shown before decryption starts. After a
 * successful decryption, a free use is recorded for non-VIP users, and the view prompt appears
 * only if the reloaded file list is not empty.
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
import java.io.File

class DecryptionTask(
    private var originInfo: FileInfo?,
    private val fragment: Fragment
) {
    suspend fun execute() {
        // 首先检查是否提供了文件信息，如果没有，尝试获取选中的文件信息
        originInfo = originInfo ?: AppMgr.getSelectedFileInfo(
            fragment.activity,
            "pdf"
        )

        // 显示进度对话框
        ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)

        // 俩参数(ctx, pdf)
        PdfUtil.removePassword(fragment.activity,originInfo!!.fileUri).apply {
            // A failed decryption shows its reason and returns at once, so no file is added and no
            // free use is counted.
            if (!onSuccess) {
                // 如果解密失败，显示错误信息
                Tips.tipSysErr(fragment.activity, reasonObj)
                return
            }

            // 取得解密后的文件
            val file = dataObj as File

            val result = FileUtil.getFileInfo(file.path).apply {
                // The original file's name replaces the decrypted file's own name, so the stored
                // entry keeps the name the user knows.
                fileName = originInfo!!.fileName
            }
            MyFileUtil.addFile(result)

            // 如果使用者不是VIP用户，就统计一下用了一次免费转换机会
            if (!MainMgr.getInstance().isVIP()) {
                // A free use is consumed only after a successful decryption and only for non-VIP
                // users.
                FreetryMgr.getInstance().consumeFreeCount("pdfDecryption")
            }
            // 获取 Activity
            val activity = fragment.activity ?: return
            // The first entry of this reloaded list is the file that the view button opens.
            val data = ViewModelProvider(activity)[FileViewModel::class.java].loadFiles()
            // 没有文件时直接返回
            if (data.isEmpty()) {
                return
            }

            val tipText = AppInfo.appContext.getString(R.string.msg_file_processing_successful)
            val confim = AppInfo.appContext.getString(R.string.btn_view)
            val go = AppMgr.tipDialog(fragment.activity, tipText, null,null, confim);
            // This is true when the user picks the view button in the tip dialog.
            if (go) {
                // 去预览文件
                AppMgr.goConvertPreviewActivity(activity, data[0])
            }

        }
    }
}
