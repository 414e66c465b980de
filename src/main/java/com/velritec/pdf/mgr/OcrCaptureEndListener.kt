/*
 * Handles an OCR outcome. On success it charges non-VIP users an "ocr2txt" use, stores the text
 * under "result" in the first picture entry and opens the result screen with the array as JSON. On
 * failure it shows the reason.
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.FreetryMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.ocr.OcrLibs
import org.json.JSONArray
import org.json.JSONException
import com.velritec.pdf.ui.dialog.ProgressDialog

class OcrCaptureEndListener(private val fPicArr: JSONArray, private val fragment: Fragment) :
    IExecListener<String> {
    override fun onSuccess(resultTxt: String) {
        ProgressDialog.hide()
        if (!MainMgr.getInstance().isVIP()) {
            FreetryMgr.getInstance().consumeFreeCount("ocr2txt")
        }
        try {
            // A JSONException here is logged, and the result screen is not opened.
            fPicArr.optJSONObject(0).putOpt("result", resultTxt)
        } catch (e: JSONException) {
            AppUtil.e(e)
            return
        }

        // With no activity attached, the result screen is not opened.
        fragment.activity?.also {
            OcrLibs.startOCRResult(it, fPicArr.toString())
        }
    }

    override fun onFailure(reasonObj: Any) {
        ProgressDialog.hide()

        fragment.activity?.also {
            Tips.tipSysErr(it, reasonObj)
        }
    }
}
