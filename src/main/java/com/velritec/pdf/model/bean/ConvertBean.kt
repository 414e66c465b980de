/*
 * Describes a conversion folder by scanning its direct children once at construction. Entries
 * whose type reports unknown contribute the files inside them as results, and any other entry
 * becomes the source file; an extension is then chosen from these.
 */
package com.velritec.pdf.model.bean

import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil
import java.io.File

data class ConvertBean(val file: File) {
    var name: String = ""
    var results: MutableList<FileInfo> = mutableListOf()
    var ext: String = ""
    var originInfo: FileInfo? = null

    init {
        name = file.name
        file.listFiles()?.forEach { childFile ->
            val info = FileUtil.getFileInfo(childFile.path)
            // an entry of unknown type is a folder holding the results
            if (info.fileExt == "unknown") {
                childFile.listFiles()?.forEach {
                    val resultInfo = FileUtil.getFileInfo(it.path)
                    results.add(resultInfo)
                }
            } else {
                // If several children are not unknown, the last one visited becomes originInfo.
                originInfo = info
            }
        }
        initExt()
    }

    private fun initExt(){
        // The first result's extension takes priority; with no results it falls back to the
        // source's, and with neither it stays empty.
        ext = if(results.isEmpty()) {
            originInfo?.fileExt ?: ""
        } else {
            results[0].fileExt
        }
    }
}
