/*
 * Converts a document to PDF through ToolsMgr.convertToDoc, passing the target type "pdf" and
 * keeping the file's own name.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.model.bean.CallBackBean
import com.priratra.globallibs.file.FileInfo

class DocToPdfConvert(
    private val fileInfo: FileInfo
) {
    suspend operator fun invoke(): CallBackBean<Any> {
        return ToolsMgr.convertToDoc(fileInfo, "pdf", fileInfo.fileName, "");
    }
}
