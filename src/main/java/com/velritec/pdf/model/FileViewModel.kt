/*
 * Exposes the file list from MyFileUtil as LiveData, loading it on construction and reloading it
 * after each successful add.
 */
package com.velritec.pdf.model

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velritec.pdf.model.bean.ConvertBean
import com.velritec.pdf.utils.MyFileUtil
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil

class FileViewModel : ViewModel() {
    val allFilesLiveData = MutableLiveData<List<ConvertBean>>(arrayListOf())

    init {
        loadFiles()
    }

    fun loadFiles(): List<ConvertBean> {
        val files = MyFileUtil.loadFiles()
        // postValue delivers later on the main thread, so the returned list may reach callers
        // before observers see it.
        allFilesLiveData.postValue(files)
        return files
    }

    fun addFile(uri: Uri): Boolean {
        return addFile(FileUtil.getFileInfo(uri));
    }

    fun addFile(fileInfo: FileInfo): Boolean {
        val suc = MyFileUtil.addFile(fileInfo);
        // Reloads only when MyFileUtil reports success, so a failed add leaves observers
        // unchanged.
        if (suc) {
            loadFiles();
        }
        return suc;
    }
}
