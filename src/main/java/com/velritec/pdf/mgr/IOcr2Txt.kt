package com.velritec.pdf.mgr

import com.priratra.globallibs.file.FileInfo

/** A screen that takes the picture-to-text result (OcrToTxtListener hands it on). */
interface IOcr2Txt {
    fun onOcr2TxtSuc(origin: FileInfo, result: FileInfo)
}
