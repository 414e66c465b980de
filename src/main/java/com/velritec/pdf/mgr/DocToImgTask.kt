/*
 * Runs a document-to-image conversion for a fragment after the login and VIP checks. It resolves
 * the file, then reads the file's password while the progress dialog is showing. The conversion
 * runs on the IO dispatcher, after which the dialog is hidden and the result and free key are
 * handed to ToolsMgr.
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

class DocToImgTask(
    private val fragment : Fragment,
    private val freeKey : String,
    private var originInfo: FileInfo?,
    private val originExt: String,
    private val outtype: Int,
) {
    suspend fun execute() {
        // Stops without a message when login does not succeed.
        if (!AppMgr.goLogin(fragment)) {
            return;
        }

        // A false result shows the tip that free uses are exhausted, and nothing is converted.
        if (!AppMgr.goVip(fragment, freeKey)) {
            Tips.tip(fragment.activity, R.string.msg_free_exhausted_tip)
            return;
        }

        // 首先检查是否提供了文件信息，如果没有，尝试获取选中的文件信息
        originInfo = originInfo ?: AppMgr.getSelectedFileInfo(
            fragment.activity,
            originExt
        )

        // 显示进度对话框
        ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)

        // 获取文件密码
        val resultObj = PdfUtil.getPassword(fragment.activity, originInfo!!.fileUri)
        // The dialog is hidden before the error tip so it does not stay on screen over the
        // message.
        if (!resultObj.onSuccess) {
            // 如果获取密码失败，显示错误信息
            ProgressDialog.hide()
            Tips.tipSysErr(fragment.activity, resultObj.reasonObj)
            return
        }

        // 获取密码
        val password = (resultObj.dataObj as String?) ?: ""

        // 接着开始转换
        val bean =  withContext(Dispatchers.IO) {
            // Conversion runs off the main thread, and the dialog is hidden after returning to the
            // caller's context.
            return@withContext DocToImgConvert(originInfo!!, password, outtype).invoke()
        }

        /** 关闭进度对话框 */
        ProgressDialog.hide()

        // 处理转换结果
        ToolsMgr.processingConversionResults(fragment, bean, freeKey)

    }
}
