package models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priratra.globallibs.file.FileInfo

/** The import screen's state: how many files may be picked, the files found, the search text and the picks. */
class ImportViewModel : ViewModel() {
    @JvmField var count = 1
    @JvmField val files = MutableLiveData<List<FileInfo>>(emptyList())
    @JvmField val query = MutableLiveData("")
    @JvmField val selected = ArrayList<FileInfo>()
}
