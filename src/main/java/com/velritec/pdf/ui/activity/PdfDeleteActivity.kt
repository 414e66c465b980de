/*
 * Shows the pages of a PDF, passed as a "uri" string extra, in a three-column grid where pages can
 * be selected, deleted and the result saved under a new name. The current uri and pdfRenderer are
 * shared state. Each delete writes a temp copy without the selected pages, and initPdf then
 * reopens it so the grid, uri and later deletes all follow the newest copy. Save registers
 * whichever copy uri points at, returns result 1 and closes the screen.
 */
package com.velritec.pdf.ui.activity

import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.velritec.pdf.R
import com.velritec.pdf.databinding.ActivityPdfDeleteBinding
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.ui.adapter.PdfPreviewAdapter
import com.velritec.pdf.utils.BitmapLruCache
import com.velritec.pdf.utils.MyFileUtil
import com.velritec.pdf.utils.PdfUtil
import base.BaseActivity
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.misc.StringUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfDeleteActivity : BaseActivity() {
    /**
     * The renderer on screen, kept so initPdf and onDestroy can close it before it is replaced or
     * the screen ends.
     */
    private var pdfRenderer: PdfRenderer? = null
    /**
     * Moved by initPdf to each temp copy, so later deletes build on earlier ones.
     */
    lateinit var uri: Uri
    lateinit var adapter: PdfPreviewAdapter
    private lateinit var binding: ActivityPdfDeleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initStatusBar(false, binding.bar, "#FFFF6040")

        val uriString = intent.getStringExtra("uri")
        if (uriString == null) {
            tip(R.string.lb_failed_to_read)
            finish()
            return
        }
        uri = uriString.toUri()
        // initView must run before initPdf, which hands the renderer to the lateinit adapter.
        initView()
        initPdf(uriString.toUri())
        setClick()
    }

    private fun initView() {
        adapter = PdfPreviewAdapter(null, true, object : PdfPreviewAdapter.CallBack {
            override fun onClick(position: Int) {}
            override fun isSelectedAll(isSelectAll: Boolean) {}
        })
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = adapter
    }


    private fun setClick() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.save.setOnClickListener {
            lifecycleScope.launch {
                var fileName = AppMgr.inputDialog(
                    this@PdfDeleteActivity, R.string.lb_enter_file_name
                )
                // When nothing is left after filtering, saving stops with a tip and the screen
                // stays open.
                fileName = StringUtil.filterFileName(fileName)
                if (fileName.isEmpty()) {
                    tip(R.string.lb_filename_valid)
                    return@launch
                }
                // After any delete, uri is the temp copy, so the registered file has the edited
                // pages.
                val fileInfo = FileUtil.getFileInfo(uri)
                fileInfo.fileName = fileName
                MyFileUtil.addFile(fileInfo)
                setResult(1)
                finish()
            }
        }
        binding.delete.setOnClickListener {
            if (adapter.selectList.isEmpty()) return@setOnClickListener

            val selectedCount = adapter.selectList.count()
            val totalCount = adapter.itemCount
            // With e.g. 5 of 5 pages selected, deleting would leave an empty document, so the
            // action is refused.
            if (selectedCount == totalCount) {
                tip(R.string.msg_doc_cannot_empty)
                return@setOnClickListener
            }
            // Remove from the highest index down so earlier removals don't shift later ones
            adapter.selectList.sortDescending()

            showLoading()
            // Loading and saving run on the IO dispatcher; tips and initPdf are posted back
            // through lifecycleScope.launch, which runs on the main dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                val docCb = PdfUtil.getDocument(this@PdfDeleteActivity, uri)
                if (!docCb.onSuccess) {
                    hideLoading()
                    lifecycleScope.launch {
                        tip(docCb.reasonObj)
                    }
                    return@launch
                }
                // onSuccess was checked above, so dataObj is taken as non-null here.
                val doc = docCb.dataObj!!

                adapter.selectList.forEach {
                    doc.removePage(it)
                }
                val tmpFile = FileUtil.createTmpFile("pdf_delete_tmp", "pdf")
                try {
                    // use closes the document after saving, also when save throws.
                    doc.use { doc ->
                        doc.save(tmpFile)
                    }
                } catch (e: IOException) {
                    hideLoading()
                    lifecycleScope.launch {
                        tip(
                            this@PdfDeleteActivity.getString(R.string.lb_failed_to_read)
                        )
                    }
                    return@launch
                }
                lifecycleScope.launch {
                    initPdf(tmpFile.toUri())
                }
                hideLoading()
            }
        }
    }

    fun initPdf(uri: Uri) {
        // The old renderer is closed before opening the new file; if opening fails the screen
        // finishes rather than show stale pages.
        pdfRenderer?.close()
        val renderer = PdfUtil.getPdfRenderer(uri)
        if (renderer == null) {
            tip(R.string.lb_failed_to_read)
            finish()
            return
        }
        this.uri = uri
        pdfRenderer = renderer
        adapter.submit(renderer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter stays uninitialized when onCreate returned early for a missing uri.
        if (::adapter.isInitialized) adapter.close()
        pdfRenderer?.close()
        BitmapLruCache.clearCache()
    }
}
