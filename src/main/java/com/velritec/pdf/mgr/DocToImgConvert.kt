/*
 * Wraps a document-to-image conversion as a callable object, passing the file info, the file's own
 * name, the password and the output type to ToolsMgr.convertToImg.
 */
package com.velritec.pdf.mgr

import com.velritec.pdf.model.bean.CallBackBean
import com.priratra.globallibs.file.FileInfo

class DocToImgConvert(
    private val fileInfo: FileInfo,
    private val password: String,
    private val outtype: Int,
) {
    suspend operator fun invoke(): CallBackBean<Any> {
        return ToolsMgr.convertToImg(
            fileInfo,
            fileInfo.fileName,
            password,
            outtype
        );
    }
}
