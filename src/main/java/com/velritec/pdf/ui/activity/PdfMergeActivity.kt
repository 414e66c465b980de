package com.velritec.pdf.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PdfMergeItem
import com.priratra.globallibs.file.FileInfo
import app.pdfmerge.PdfMergeBinding
import app.dialogs.FilePickerDialog
import app.dialogs.LoadingDialog
import app.files.MediaFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.picturelist.ForwardingObserver
import app.picturelist.UiCallbackLambda
import logging.Logger2
import com.priratra.globallibs.file.FileUtil
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import app.permission.CameraCaptureBuilder
import app.files.FileExporter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import app.pdf.task.MergeClickListener
import app.pdf.task.MergeListSetup
import java.io.File

/** PDF 合并 */
class PdfMergeActivity : AppCompatActivity() {

    lateinit var binding: PdfMergeBinding

    /**
     * Filled in step with mergeItems in addFileItem, so index i of both lists refers to the same
     * file.
     */
    @JvmField
    val pdfDocuments = ArrayList<PdfDocument>()

    @JvmField
    val mergeItems = ArrayList<PdfMergeItem>()
    /**
     * The LiveData wraps this same list instance, so observers always receive mergeItems itself;
     * reassigning value is what triggers a redraw after each add.
     */
    @JvmField
    val mergeItemsLiveData = MutableLiveData(mergeItems)

    companion object {
        const val initialIndex = 0

        suspend fun addFileItem(activity: PdfMergeActivity, fileInfo: FileInfo) {
            try {
                // Shown before the slow open; the finally block dismisses it even when opening
                // throws.
                LoadingDialog.showDialog(activity)
                val file = File(MediaFiles.resolveUriToPath(fileInfo.fileUri))
                // The open runs on the IO dispatcher, while the list updates below run back on the
                // caller's context, where LiveData.value must be set on the main thread.
                val doc = withContext(Dispatchers.IO) {
                    FileExporter.exporter.fetchUri(Uri.fromFile(file), activity.supportFragmentManager)
                }
                // When the document cannot be opened, nothing is added and the list stays
                // unchanged.
                if (doc != null) {
                    PdfMergeItem(fileInfo)
                    activity.pdfDocuments.add(doc)
                    activity.mergeItems.add(PdfMergeItem(fileInfo))
                    activity.mergeItemsLiveData.value = activity.mergeItems
                }
            } finally {
                LoadingDialog.dismissLater()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results so files chosen through FilePickerDialog reach this screen.
        FilePickerDialog.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfMergeBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Without a "uri" extra the list starts empty.
        var baseUri = intent.getParcelableExtra<Uri>("uri")
        if (baseUri != null) {
            val fileInfo = FileUtil.getFileInfo(baseUri)
            lifecycleScope.launch { addFileItem(this@PdfMergeActivity, fileInfo) }
        }
        ImmersionBar.with(this).run {
            statusBarDarkFont(false)
            titleBar(binding.rootLayout)
        }.init()

        val mRecyclerView = binding.recyclerView
        mRecyclerView.linear()
        @Suppress("UNCHECKED_CAST") mRecyclerView.setup(MergeListSetup(this, 0) as com.drake.brv.BindingAdapter.(androidx.recyclerview.widget.RecyclerView) -> Unit)
        binding.backButton.setOnClickListener(MergeClickListener(this, 0))
        binding.addButton.setOnClickListener(MergeClickListener(this, 1))
        binding.mergeButton.setOnClickListener(MergeClickListener(this, 2))
        binding.sortButton.setOnClickListener(MergeClickListener(this, 3))

        @Suppress("UNCHECKED_CAST") binding.recyclerView.bindingAdapter.onClick(R.id.delete, block = MergeListSetup(this, 1) as com.drake.brv.BindingAdapter.BindingViewHolder.(Int) -> Unit)
        mergeItemsLiveData.observe(this, ForwardingObserver(UiCallbackLambda(14, this), 8))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every document opened by addFileItem is owned here and closed only when the screen is
        // destroyed.
        pdfDocuments.forEach { it.close() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger2.dispatch(CameraCaptureBuilder(this, requestCode, permissions, grantResults))
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
