/*
 * Manages a folder of imported documents under Constants.myfilePath, copying each import into its
 * own uniquely named subfolder. loadFiles lists those entries as ConvertBean objects. Both listing
 * and importing go through getDirs, which creates the root folder on demand and returns null if
 * that fails. getFileDescriptor opens a Uri for reading and returns an independent duplicate
 * descriptor.
 */
package com.velritec.pdf.utils

import android.net.Uri
import android.os.ParcelFileDescriptor

import com.velritec.pdf.mgr.Constants
import com.velritec.pdf.model.bean.ConvertBean
import com.priratra.globallibs.AppInfo
import app.storage.KeyValueStore as AppStorage
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil

import java.io.File

object MyFileUtil {

    //加载列表
    fun loadFiles(): List<ConvertBean> {
        val files = getDirs()?.listFiles() ?: return arrayListOf()
        val convertBeans: MutableList<ConvertBean> = arrayListOf()

        for (file in files) {
            val bean = ConvertBean(file)

            if (bean.originInfo != null) {
                convertBeans.add(bean)
            }
        }

        //排序
        if (convertBeans.size > 1) {
            // Sorts newest first by originInfo modification time; the filter above guarantees
            // originInfo is non-null here.
            convertBeans.sortByDescending { it.originInfo!!.mtime }
        }
        //更新最新的可以显示的文件名称，用于更新管理界面使用
        if (convertBeans.isNotEmpty()) {
            // Stores the newest entry's name under "newFile"; an empty list leaves the previously
            // stored value untouched.
            AppStorage.putString("newFile", convertBeans[0].name)
        }
        return convertBeans
    }

    //添加一个新的文件
    fun addFile(uri: Uri): Boolean {
        val fileInfo = FileUtil.getFileInfo(uri)
        return addFile(fileInfo)
    }

    fun addFile(fileInfo: FileInfo): Boolean {
        getDirs() ?: return false
        //生成一个唯一的存储路径
        val newpath = FileUtil.getUniqueFolderPath(Constants.myfilePath + "/" + fileInfo.fileName)
        val outPath = newpath + "/" + fileInfo.fullName
        FileUtil.createFolder(newpath) ?: return false
        //复制数据
        val file = File(outPath);
        return FileUtil.copyUri2File(AppInfo.appContext, fileInfo.fileUri, file)
    }

    fun addFile(file: File): Boolean {
        val fileInfo = FileUtil.getFileInfo(file.path)
        return addFile(fileInfo)
    }

    private fun getDirs(): File? {
        val pdfsCacheDir = File(Constants.myfilePath)
        // 如果目录不存在, 则创建
        if (!pdfsCacheDir.exists()) {
            if (!pdfsCacheDir.mkdirs()) {
                return null
            }
        }
        return pdfsCacheDir
    }


    fun getFileDescriptor(uri: Uri): ParcelFileDescriptor? {
        val contentResolver = AppInfo.appContext.contentResolver
        var pfd: ParcelFileDescriptor? = null
        try {
            val tmpPfd = contentResolver.openFileDescriptor(uri, "r")
            // use closes the resolver's descriptor after it has been duplicated, so the caller
            // owns the returned copy and must close it. Any exception or a null descriptor yields
            // null.
            tmpPfd?.use { opened ->
                opened.fileDescriptor?.let { fd ->
                    pfd = ParcelFileDescriptor.dup(fd)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pfd
    }
}
