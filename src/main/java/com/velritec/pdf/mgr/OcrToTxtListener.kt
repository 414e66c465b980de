/*
 * Drives the OCR-to-text flow for a fragment. When a capture ends, it checks the picture and the
 * user's allowance, shows a progress dialog and starts recognition with OcrCaptureEndListener.
 * When the recognised text comes back, it is written to a temporary txt file and handed to the
 * fragment on the main thread, together with the source picture's info.
 */
package com.velritec.pdf.mgr

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velritec.pdf.R
import com.velritec.pdf.ui.dialog.ProgressDialog
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.FreetryMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.ocr.OcrLibs
import com.priratra.tools.OcrTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class OcrToTxtListener(private val fragment: Fragment) : OcrLibs.OnTaskListener {

    override fun onCaptureEnd(picdata: String) {
        val picItem = ToolsMgr.getPicItem(fragment, picdata)
        if (picItem == null) {
            fragment.activity?.also { Tips.tipSysErr(it) }
            return
        }
        // Non-VIP users are stopped with a tip once no free "ocr2txt" uses remain, while VIP users
        // skip the count.
        if (!MainMgr.getInstance().isVIP &&
            !FreetryMgr.getInstance().remainFreeCounts("ocr2txt")) {
            fragment.activity?.also { Tips.tip(it, R.string.msg_free_exhausted_tip) }
            return
        }

        // Only the first picture item's "picpath" is sent for recognition.
        val picFile = File(picItem.optJSONObject(0).optString("picpath"))
        ProgressDialog.show(fragment.viewLifecycleOwner, fragment.activity)
        OcrTool.ocr2(Uri.fromFile(picFile), OcrCaptureEndListener(picItem, fragment))
    }

    override fun onPreEditEnd(ocrdata: String) {
        // 识别结束
        val arr = try {
            JSONArray(ocrdata)
        } catch (e: JSONException) {
            AppUtil.e(e)
            fragment.activity?.also { Tips.tipSysErr(it) }
            return
        }

        // Only the first array entry is read: its "picpath" names the source picture and "result"
        // holds the recognised text.
        val e = arr.optJSONObject(0)
        val picPath = e.optString("picpath")
        val resultData = e.optString("result")
        val originInfo: FileInfo = FileUtil.getFileInfo(picPath)
        // create file by result txt data
        val resultFile = FileUtil.createTmpFile("txt")
        // write data to file
        FileUtil.txt2File(resultFile, resultData)
        val resultFileInfo: FileInfo = FileUtil.getFileInfo(resultFile.path)
        // This runs in the view lifecycle scope, so delivery is dropped if the fragment's view is
        // gone, and a fragment that does not implement IOcr2Txt receives nothing.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 回到主线程后提交任务
            if (fragment is IOcr2Txt) {
                fragment.onOcr2TxtSuc(originInfo, resultFileInfo)
            }
        }
    }
}
