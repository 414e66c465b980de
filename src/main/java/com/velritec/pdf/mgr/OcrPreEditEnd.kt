/*
 * Saves edited OCR text with its picture under the text-restore label. It refreshes the file list
 * when an activity is attached, then passes the result on under "free_function".
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.model.FileViewModel
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.ui.dialog.Tips

suspend fun ocrPreEditEnd(
    fragment: Fragment, picInfo: FileInfo, txtFileInfo: FileInfo,
) {
    val lbText = fragment.getString(R.string.lb_text_restore)
    val r = ToolsMgr.saveOcrResult(lbText, picInfo, txtFileInfo)
    if (!r.onSuccess) {
        // A failed save shows a fixed message and skips both the refresh and the result handling.
        Tips.tipSysErr(fragment.activity, R.string.lb_save_failed)
        return
    }

    fragment.activity?.also {
        val viewModel = ViewModelProvider(it)[FileViewModel::class.java]
        viewModel.loadFiles()
    }

    ToolsMgr.processingConversionResults(fragment, r, "free_function")
}
