package handlers

import android.text.Editable
import android.text.TextWatcher
import com.welbelio.ktlibs.ui.activity.KtImportFileActivity
import models.ImportViewModel

/** The import screen's search box: its text filters every tab by file name. */
class ImportTextWatcher(private val kind: Int, private val activity: KtImportFileActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (activity.viewModel.value as ImportViewModel).query.value = s?.toString() ?: ""
    }
}
