package com.velritec.pdf.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import app.files.FileExporter
import kotlinx.coroutines.launch
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import app.pdf.preview.PdfPageAdapter
import app.pdf.task.PageDeleteClickListener
import app.capture.EditActivityBinding

/** PDF 页面删除 */
class PdfPageDeleteActivity : BaseActivity() {

    lateinit var binding: EditActivityBinding

    var fileUri: Uri? = null

    @JvmField var document: PdfDocument? = null

    companion object {
        /**
         * Needs adapter to be initialized, so call it only after onCreate has created it.
         */
        suspend fun loadDocument(activity: PdfPageDeleteActivity, fileUri: Uri) {
            val doc = FileExporter.exporter.fetchUri(fileUri)
            activity.fileUri = fileUri
            // Closes the previously loaded document before replacing it, so reloading does not
            // leave it open.
            activity.document?.close()
            activity.document = doc
            activity.adapter.setDocument(doc)
        }

        const val initialIndex = 0
    }

    lateinit var adapter: PdfPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditActivityBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        setStatusBarColor(false, binding.statusBarView, "#FFFF6040")
        // Without a uri, setup stops here and no adapter or click listeners are created.
        fileUri = intent.getParcelableExtra<Uri>("uri") ?: return

        adapter = PdfPageAdapter(6, true)
        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.backButton.setOnClickListener(PageDeleteClickListener(this, 0))
        binding.deleteButton.setOnClickListener(PageDeleteClickListener(this, 1))
        binding.confirmButton.setOnClickListener(PageDeleteClickListener(this, 2))

        // Loading runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { fileUri?.let { loadDocument(this@PdfPageDeleteActivity, it) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is not created when the activity was started without a uri
        if (::adapter.isInitialized) {
            adapter.shutdown()
        }
        // Null when loading never finished.
        document?.close()
    }
}
