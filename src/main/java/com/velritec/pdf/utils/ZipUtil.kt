/*
 * Writes a zip archive at a given path from the contents of each FileInfo's Uri, with one entry
 * per Uri named after its last path segment.
 */
package com.velritec.pdf.utils

import android.net.Uri

import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.file.FileInfo

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtil {

    private fun zipFilesWithUris(srcUris: List<Uri>, zipFilePath: String): Boolean {
        var result = true
        try {
            // The nested use blocks close the zip stream first, which finishes the archive before
            // the buffered and file streams close. Any exception makes the method return false and
            // can leave a partial archive at zipFilePath.
            FileOutputStream(zipFilePath).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    ZipOutputStream(bos).use { zos ->
                        val buffer = ByteArray(1024)

                        for (srcUri in srcUris) {
                            val entryStream = AppInfo.appContext.contentResolver.openInputStream(srcUri)
                            // A Uri for which the resolver returns no stream is skipped, and the
                            // result stays true.
                            if (entryStream != null) {
                                BufferedInputStream(entryStream).use { bis ->
                                    zos.putNextEntry(ZipEntry(srcUri.lastPathSegment ?: "unknown"))
                                    var length: Int
                                    while (bis.read(buffer).also { length = it } != -1) {
                                        zos.write(buffer, 0, length)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    fun zipFiles(fileInfos: List<FileInfo>, zipFilePath: String): Boolean {
        val uriList = mutableListOf<Uri>()
        for (fileInfo in fileInfos) {
            uriList.add(fileInfo.fileUri)
        }
        return zipFilesWithUris(uriList, zipFilePath)
    }
}
